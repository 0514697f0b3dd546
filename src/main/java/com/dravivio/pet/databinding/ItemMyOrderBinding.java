/*
 * Abstract binding type for item_my_order, holding references to seven TextViews of that layout.
 * The constructor only stores them, in alphabetical order of field name, and the concrete subclass
 * chooses which mapped view fills which parameter. The static inflate and bind overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the component-taking ones. Those give
 * R.layout.item_my_order to ViewDataBinding's helpers.
 */
package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.R;

public abstract class ItemMyOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountCard;

  @NonNull
  public final TextView accountPayTime;

  @NonNull
  public final TextView accountStatus;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final TextView authTv;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final TextView vipType;

  /**
   * The seven views arrive alphabetically by field name; the subclass maps its slot numbers onto
   * this order.
   */
  protected ItemMyOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountCard,
      TextView accountPayTime,
      TextView accountStatus,
      TextView accountTv,
      TextView authTv,
      TextView vipTime,
      TextView vipType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCard = accountCard;
    this.accountPayTime = accountPayTime;
    this.accountStatus = accountStatus;
    this.accountTv = accountTv;
    this.authTv = authTv;
    this.vipTime = vipTime;
    this.vipType = vipType;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent as root with attachToRoot false gives the row layout parameters from that
    // parent without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which concrete binding class inflateInternal creates and returns.
    return ViewDataBinding.<ItemMyOrderBinding>inflateInternal(inflater, R.layout.item_my_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root LinearLayout's layout attributes have nothing to resolve against
    // until it is attached.
    return ViewDataBinding.<ItemMyOrderBinding>inflateInternal(inflater, R.layout.item_my_order, null, false, component);
  }

  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View view) {
    // Uses the default component so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Only succeeds for a view that is the root of an item_my_order layout, since the lookup goes
    // by that layout id.
    return (ItemMyOrderBinding)bind(component, view, R.layout.item_my_order);
  }
}
