/*
 * Provides typed access to the eight views of fragment_tap_to_phone that have ids (five images and
 * three texts), along with static inflate and bind entry points. The three-argument inflate, the
 * one-argument inflate and the one-argument bind pass DataBindingUtil.getDefaultComponent() to
 * deprecated overloads that take a component. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_tap_to_phone. A subclass hands the views to the
 * protected constructor.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of fragment_tap_to_phone that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentTapToPhoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDci;

  @NonNull
  public final ImageView ivDiscover;

  @NonNull
  public final ImageView ivJcb;

  @NonNull
  public final ImageView ivMastercard;

  @NonNull
  public final ImageView ivVisa;

  @NonNull
  public final TextView tvProcessHint;

  @NonNull
  public final TextView tvTapCardAmount;

  @NonNull
  public final TextView tvTimerHint;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentTapToPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDci, ImageView ivDiscover, ImageView ivJcb, ImageView ivMastercard,
      ImageView ivVisa, TextView tvProcessHint, TextView tvTapCardAmount, TextView tvTimerHint) {
    // The base class receives the root and the observable-field count; this layout's subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Stored alphabetically by field name; the subclass reads them from slots 6, 5, 4, 3, 2, 7, 1,
    // 8.
    this.ivDci = ivDci;
    this.ivDiscover = ivDiscover;
    this.ivJcb = ivJcb;
    this.ivMastercard = ivMastercard;
    this.ivVisa = ivVisa;
    this.tvProcessHint = tvProcessHint;
    this.tvTapCardAmount = tvTapCardAmount;
    this.tvTimerHint = tvTimerHint;
  }

  @NonNull
  public static FragmentTapToPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters; with true, the tree is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapToPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tap_to_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTapToPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapToPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is inflated detached.
    return ViewDataBinding.<FragmentTapToPhoneBinding>inflateInternal(inflater, R.layout.fragment_tap_to_phone, null, false, component);
  }

  @NonNull
  public static FragmentTapToPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapToPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the binding for view is of another type.
    return (FragmentTapToPhoneBinding) bind(component, view, R.layout.fragment_tap_to_phone);
  }
}
