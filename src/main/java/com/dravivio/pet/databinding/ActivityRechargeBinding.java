/*
 * Gives typed access to the ten views of the recharge layout: a price list, three payment rows
 * each with its own CheckBox, a divider, a submit button and a FrameLayout. inflate builds the
 * tree from R.layout.activity_recharge, and bind wraps an existing root of that layout. Both
 * routes go through ViewDataBinding, using DataBindingUtil's default component unless one is
 * given. The subclass looks up the views and passes them in, and the fields are fixed after
 * construction.
 */
package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivio.pet.R;

public abstract class ActivityRechargeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout payAlipayLayout;

  @NonNull
  public final LinearLayout payPhoneLayout;

  @NonNull
  public final LinearLayout payWxLayout;

  @NonNull
  public final RecyclerView priceRv;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final FrameLayout wbLayout;

  /**
   * The parameters run checkbox1 to checkbox3, line2, then the alipay, phone and wx rows, priceRv,
   * submitBtn and wbLayout. The three CheckBoxes and the three LinearLayouts each share a type, so
   * a swapped argument compiles and quietly pairs a row with the wrong box or field.
   */
  protected ActivityRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox1,
      CheckBox checkbox2,
      CheckBox checkbox3,
      View line2,
      LinearLayout payAlipayLayout,
      LinearLayout payPhoneLayout,
      LinearLayout payWxLayout,
      RecyclerView priceRv,
      Button submitBtn,
      FrameLayout wbLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.line2 = line2;
    this.payAlipayLayout = payAlipayLayout;
    this.payPhoneLayout = payPhoneLayout;
    this.payWxLayout = payWxLayout;
    this.priceRv = priceRv;
    this.submitBtn = submitBtn;
    this.wbLayout = wbLayout;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the caller must add the returned root itself, because root only
    // lends layout parameters.
    return ViewDataBinding.<ActivityRechargeBinding>inflateInternal(inflater, R.layout.activity_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false produces a detached tree that has no parent layout parameters.
    return ViewDataBinding.<ActivityRechargeBinding>inflateInternal(inflater, R.layout.activity_recharge, null, false, component);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of R.layout.activity_recharge.
    return (ActivityRechargeBinding)bind(component, view, R.layout.activity_recharge);
  }
}
