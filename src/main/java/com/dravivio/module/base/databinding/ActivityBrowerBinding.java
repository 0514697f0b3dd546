/*
 * Binds the activity_brower layout by holding typed references to a progress bar, the included
 * toolbar's own binding and a FrameLayout with id webView. Its static factories either inflate the
 * layout or attach to a view that is already inflated. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which hand the
 * activity_brower layout id to ViewDataBinding. ActivityBrowerBindingImpl fills the fields from
 * the mapped view tree.
 */
package com.dravivio.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.module.base.R;

public abstract class ActivityBrowerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the nested binding of the included toolbar, not a view; that binding's field of the same
   * name is the toolbar's root ConstraintLayout.
   */
  @NonNull
  public final LayoutToolbarBinding smToolbarLayout;

  @NonNull
  public final FrameLayout webView;

  protected ActivityBrowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, LayoutToolbarBinding smToolbarLayout, FrameLayout webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.smToolbarLayout = smToolbarLayout;
    // Makes this binding the container of the toolbar binding, so rebind requests raised by the
    // toolbar are routed through this one.
    setContainedBinding(this.smToolbarLayout);
    this.webView = webView;
  }

  @NonNull
  public static ActivityBrowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBrowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowerBinding>inflateInternal(inflater, R.layout.activity_brower, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBrowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view itself.
    return ViewDataBinding.<ActivityBrowerBinding>inflateInternal(inflater, R.layout.activity_brower, null, false, component);
  }

  @NonNull
  public static ActivityBrowerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBrowerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBrowerBinding)bind(component, view, R.layout.activity_brower);
  }
}
