/*
 * Gives the wallet layout a typed handle to its single id-bearing view, a GridView, along with
 * static factories for the binding. The inflate overloads create the views and wrap them; the bind
 * overloads wrap a tree that already exists. The short overloads add the default component and
 * defer to the long ones, which call ViewDataBinding with R.layout.fragment_wallet.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of fragment_wallet that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final GridView gvWalletList;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gvWalletList) {
    // The subclass passes a field count of 0; only the grid reference is stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.gvWalletList = gvWalletList;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, yet the binding still wraps
    // the layout's own root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_wallet tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding's return type; a root that already carries a binding gets
    // that binding back.
    return (FragmentWalletBinding) bind(component, view, R.layout.fragment_wallet);
  }
}
