/*
 * Exposes the wallet icon and wallet name views of a layout_wallet_item row as typed, non-null
 * fields. The inflate overloads build the view tree via ViewDataBinding.inflateInternal, and bind
 * wraps a view that is already inflated. The overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). LayoutWalletItemBindingImpl maps the views and calls the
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
 * Holds the views of layout_wallet_item that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class LayoutWalletItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWalletIcon;

  @NonNull
  public final TextView tvWalletName;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected LayoutWalletItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWalletIcon, TextView tvWalletName) {
    // The local field count sizes ViewDataBinding's observed-field tracking;
    // LayoutWalletItemBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWalletIcon = ivWalletIcon;
    this.tvWalletName = tvWalletName;
  }

  @NonNull
  public static LayoutWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller attaches the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds for the row.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_wallet_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // parent.
    return ViewDataBinding.<LayoutWalletItemBinding>inflateInternal(inflater, R.layout.layout_wallet_item, null, false, component);
  }

  @NonNull
  public static LayoutWalletItemBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated layout_wallet_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWalletItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_wallet_item.
    return (LayoutWalletItemBinding) bind(component, view, R.layout.layout_wallet_item);
  }
}
