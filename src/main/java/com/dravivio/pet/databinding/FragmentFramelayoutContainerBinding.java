/*
 * Abstract binding type for fragment_framelayout_container, exposing the layout's single
 * FrameLayout as containerLayout. Callers obtain it through the static inflate or bind overloads.
 * Those without a component pass DataBindingUtil.getDefaultComponent() to the component-taking
 * ones. Those in turn give R.layout.fragment_framelayout_container to the ViewDataBinding helpers
 * that build the concrete subclass and fill containerLayout.
 */
package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.R;

public abstract class FragmentFramelayoutContainerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; in the concrete subclass this is the layout's root view itself,
   * not a child of it.
   */
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * containerLayout is supplied by the subclass, which takes it from the slot array that
   * mapBindings fills.
   */
  protected FragmentFramelayoutContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }

  @NonNull
  public static FragmentFramelayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFramelayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when false, root only lends
    // its layout parameters.
    return ViewDataBinding.<FragmentFramelayoutContainerBinding>inflateInternal(inflater, R.layout.fragment_framelayout_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFramelayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFramelayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the FrameLayout's own layout attributes have nothing to resolve against
    // until it is attached.
    return ViewDataBinding.<FragmentFramelayoutContainerBinding>inflateInternal(inflater, R.layout.fragment_framelayout_container, null, false, component);
  }

  @NonNull
  public static FragmentFramelayoutContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFramelayoutContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Only succeeds for a view that is the root of this layout, because ViewDataBinding's bind
    // looks the binding up by the layout id.
    return (FragmentFramelayoutContainerBinding)bind(component, view, R.layout.fragment_framelayout_container);
  }
}
