/*
 * Gives typed access to the eight views of the phone login layout: a tool bar area with a back
 * button, a phone field with a clear icon, an SMS code field with a code text, a confirm button
 * and an agreement text. The inflate methods build the tree from R.layout.activity_phone_login_2,
 * and the bind methods wrap a tree inflated from it earlier. The overloads without a component
 * fall back to DataBindingUtil's default one. The subclass resolves the views and passes them in,
 * and the final fields never change.
 */
package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.R;

public abstract class ActivityPhoneLogin2Binding extends ViewDataBinding {
  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView loginAgreement;

  @NonNull
  public final ImageButton loginBack;

  @NonNull
  public final Button loginOkBtn;

  @NonNull
  public final ImageView loginPhoneClean;

  @NonNull
  public final EditText loginPhoneEt;

  @NonNull
  public final EditText loginSmsCode;

  @NonNull
  public final View loginToolLayout;

  /**
   * The order is codeTv, loginAgreement, loginBack, loginOkBtn, loginPhoneClean, loginPhoneEt,
   * loginSmsCode, loginToolLayout. Two TextViews and two EditTexts share types, so swapping either
   * pair compiles but fills the wrong fields. loginToolLayout is typed only as View.
   */
  protected ActivityPhoneLogin2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeTv,
      TextView loginAgreement,
      ImageButton loginBack,
      Button loginOkBtn,
      ImageView loginPhoneClean,
      EditText loginPhoneEt,
      EditText loginSmsCode,
      View loginToolLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTv = codeTv;
    this.loginAgreement = loginAgreement;
    this.loginBack = loginBack;
    this.loginOkBtn = loginOkBtn;
    this.loginPhoneClean = loginPhoneClean;
    this.loginPhoneEt = loginPhoneEt;
    this.loginSmsCode = loginSmsCode;
    this.loginToolLayout = loginToolLayout;
  }

  @NonNull
  public static ActivityPhoneLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root gives layout parameters but the tree stays detached.
    return ViewDataBinding.<ActivityPhoneLogin2Binding>inflateInternal(inflater, R.layout.activity_phone_login_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneLogin2Binding>inflateInternal(inflater, R.layout.activity_phone_login_2, null, false, component);
  }

  @NonNull
  public static ActivityPhoneLogin2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneLogin2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of R.layout.activity_phone_login_2.
    return (ActivityPhoneLogin2Binding)bind(component, view, R.layout.activity_phone_login_2);
  }
}
