/*
 * Binds the layout_toolbar layout by holding typed references to its reply button, root
 * ConstraintLayout, two left image buttons, one right image button and two text views. The static
 * inflate and bind overloads follow the same pattern as the activity binding. Those without a
 * component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated variants,
 * which pass the layout_toolbar id to ViewDataBinding. LayoutToolbarBindingImpl fills the fields,
 * and ActivityBrowerBinding keeps one instance as its smToolbarLayout field.
 */
package com.dravivio.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.module.base.R;

public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReply;

  /**
   * Holds the toolbar's root view, unlike the field of the same name in ActivityBrowerBinding,
   * which is this whole binding.
   */
  @NonNull
  public final ConstraintLayout smToolbarLayout;

  @NonNull
  public final ImageButton toolbarLeftIb;

  @NonNull
  public final ImageButton toolbarLeftIb2;

  @NonNull
  public final ImageButton toolbarRightIb;

  @NonNull
  public final TextView tvLastStep;

  @NonNull
  public final TextView tvTopbarTitle;

  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReply, ConstraintLayout smToolbarLayout, ImageButton toolbarLeftIb,
      ImageButton toolbarLeftIb2, ImageButton toolbarRightIb, TextView tvLastStep,
      TextView tvTopbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReply = btnReply;
    this.smToolbarLayout = smToolbarLayout;
    this.toolbarLeftIb = toolbarLeftIb;
    this.toolbarLeftIb2 = toolbarLeftIb2;
    this.toolbarRightIb = toolbarRightIb;
    this.tvLastStep = tvLastStep;
    this.tvTopbarTitle = tvTopbarTitle;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the root comes back detached.
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutToolbarBinding)bind(component, view, R.layout.layout_toolbar);
  }
}
