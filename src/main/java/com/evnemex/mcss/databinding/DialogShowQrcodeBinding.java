/*
 * Gives typed access to dialog_show_qrcode, whose only view with an id is one ImageView. The
 * inflate overloads create the tree and its binding, bind wraps an existing root, and each
 * overload without a component fills in DataBindingUtil's default component.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of dialog_show_qrcode that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class DialogShowQrcodeBinding extends ViewDataBinding {
  /**
   * Nothing in this class loads an image into this view.
   */
  @NonNull
  public final ImageView ivQrcode;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected DialogShowQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivQrcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrcode = ivQrcode;
  }

  @NonNull
  public static DialogShowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters; with
    // true, the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_show_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShowQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<DialogShowQrcodeBinding>inflateInternal(inflater, R.layout.dialog_show_qrcode, null, false, component);
  }

  @NonNull
  public static DialogShowQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShowQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated dialog_show_qrcode.
    return (DialogShowQrcodeBinding) bind(component, view, R.layout.dialog_show_qrcode);
  }
}
