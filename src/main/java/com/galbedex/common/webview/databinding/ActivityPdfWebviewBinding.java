/*
 * Abstract binding type for activity_pdf_webview, holding a FrameLayout named container and an
 * ImageView named pdfOtherOpen. The constructor stores the two references that the concrete
 * subclass passes in. The static inflate and bind overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the component-taking ones. Those give
 * R.layout.activity_pdf_webview to ViewDataBinding's helpers.
 */
package com.galbedex.common.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galbedex.common.webview.R;

public abstract class ActivityPdfWebviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView pdfOtherOpen;

  /**
   * The order here, container then pdfOtherOpen, is the order in which the subclass must supply
   * its slots.
   */
  protected ActivityPdfWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ImageView pdfOtherOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.pdfOtherOpen = pdfOtherOpen;
  }

  @NonNull
  public static ActivityPdfWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPdfWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves the view detached, with root only supplying its layout parameters.
    return ViewDataBinding.<ActivityPdfWebviewBinding>inflateInternal(inflater, R.layout.activity_pdf_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPdfWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPdfWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes have nothing to resolve against until it is
    // attached.
    return ViewDataBinding.<ActivityPdfWebviewBinding>inflateInternal(inflater, R.layout.activity_pdf_webview, null, false, component);
  }

  @NonNull
  public static ActivityPdfWebviewBinding bind(@NonNull View view) {
    // Fills in the default component so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPdfWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view that is the root of an activity_pdf_webview layout casts to this type, as the
    // lookup goes by that id.
    return (ActivityPdfWebviewBinding)bind(component, view, R.layout.activity_pdf_webview);
  }
}
