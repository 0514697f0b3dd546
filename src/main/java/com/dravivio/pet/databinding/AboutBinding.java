package com.dravivio.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivio.pet.R;

public abstract class AboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutCopyRight;

  @NonNull
  public final RecyclerView aboutList;

  @NonNull
  public final TextView tvVersionName;

  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutCopyRight,
      RecyclerView aboutList,
      TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutCopyRight = aboutCopyRight;
    this.aboutList = aboutList;
    this.tvVersionName = tvVersionName;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<AboutBinding>inflateInternal(inflater, R.layout.about, root, attachToRoot, component);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AboutBinding>inflateInternal(inflater, R.layout.about, null, false, component);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to AboutBinding, so view has to be the root of a tree built from
    // R.layout.about.
    return (AboutBinding)bind(component, view, R.layout.about);
  }
}
