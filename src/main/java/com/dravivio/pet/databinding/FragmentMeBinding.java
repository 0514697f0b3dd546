/*
 * Abstract binding type for fragment_me, holding direct references to ten views of that layout.
 * These are a top background and a status-bar view, an ImageView and a name TextView, five
 * LinearLayout rows named layout0 to layout4, and an exit TextView. The constructor only stores
 * the references, and the concrete subclass decides which mapped view goes to which parameter.
 * Static inflate and bind overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the component-taking ones, which hand R.layout.fragment_me to ViewDataBinding.
 */
package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.R;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final TextView exit;

  /**
   * layout0 to layout4 are plain LinearLayout references; which row each one is depends only on
   * the ids in the layout.
   */
  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView savorIv;

  /**
   * statusBar and topBg are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final View topBg;

  /**
   * Parameters come in alphabetical order of field name, not in the layout's slot order; the
   * subclass does the reordering.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exit,
      LinearLayout layout0,
      LinearLayout layout1,
      LinearLayout layout2,
      LinearLayout layout3,
      LinearLayout layout4,
      TextView nameTv,
      ImageView savorIv,
      View statusBar,
      View topBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.nameTv = nameTv;
    this.savorIv = savorIv;
    this.statusBar = statusBar;
    this.topBg = topBg;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, which then only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root takes no layout parameters from one.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of a fragment_me layout, the id used for the
    // lookup.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
