/*
 * Abstract binding type for layout_fragment_web, holding references to a status-bar view, a title
 * TextView, a ProgressBar, a PtrFrameLayout from the in.srain.cube views package, and a
 * FrameLayout named webView. The constructor stores those references as the concrete subclass
 * supplies them. The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the component-taking ones. Those give
 * R.layout.layout_fragment_web to ViewDataBinding.
 */
package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class LayoutFragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as PtrFrameLayout, so the view with id refreshLayout must be of that class or the
   * subclass's cast throws ClassCastException.
   */
  @NonNull
  public final PtrFrameLayout refreshLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  /**
   * Declared as a FrameLayout, so callers get container methods on it rather than WebView ones.
   */
  @NonNull
  public final FrameLayout webView;

  /**
   * Parameters arrive alphabetically by field name; the subclass picks each from its slot.
   */
  protected LayoutFragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar,
      PtrFrameLayout refreshLayout,
      View statusBar,
      TextView title,
      FrameLayout webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static LayoutFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, which only lends layout parameters.
    return ViewDataBinding.<LayoutFragmentWebBinding>inflateInternal(inflater, R.layout.layout_fragment_web, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's layout attributes are not resolved against one.
    return ViewDataBinding.<LayoutFragmentWebBinding>inflateInternal(inflater, R.layout.layout_fragment_web, null, false, component);
  }

  @NonNull
  public static LayoutFragmentWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for the root view of a layout_fragment_web layout.
    return (LayoutFragmentWebBinding)bind(component, view, R.layout.layout_fragment_web);
  }
}
