/*
 * Keeps typed references to the five views of fragment_show_qrcode that have ids (four images and
 * one text), plus static inflate and bind entry points. Every entry point ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_show_qrcode. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent().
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
 * Holds the views of fragment_show_qrcode that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentShowQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivJcb;

  @NonNull
  public final ImageView ivMastercard;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivVisa;

  @NonNull
  public final TextView tvGenAmount;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentShowQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivJcb, ImageView ivMastercard, ImageView ivQrCode, ImageView ivVisa,
      TextView tvGenAmount) {
    // The base class gets the root and the observable-field count first; this layout's subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned in name order from ivJcb to tvGenAmount; the subclass supplies them from slots 5,
    // 4, 2, 3, 1.
    this.ivJcb = ivJcb;
    this.ivMastercard = ivMastercard;
    this.ivQrCode = ivQrCode;
    this.ivVisa = ivVisa;
    this.tvGenAmount = tvGenAmount;
  }

  @NonNull
  public static FragmentShowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_show_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShowQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShowQrcodeBinding>inflateInternal(inflater, R.layout.fragment_show_qrcode, null, false, component);
  }

  @NonNull
  public static FragmentShowQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShowQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be a fragment_show_qrcode root; a binding of another type makes this cast throw
    // ClassCastException.
    return (FragmentShowQrcodeBinding) bind(component, view, R.layout.fragment_show_qrcode);
  }
}
