/*
 * Gives typed access to the activity_transaction layout. The inflate overloads build the view tree
 * together with its binding, bind wraps a root that is already inflated, and a concrete subclass
 * fills the two fields. Each overload without a component passes DataBindingUtil's default
 * component to the matching deprecated overload, and that overload calls ViewDataBinding to do the
 * work.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_transaction that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityTransactionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentView;

  /**
   * Binding of the included toolbar layout rather than a view; the toolbar's child views are
   * reached through its own fields.
   */
  @NonNull
  public final CustomToolbarBinding toolbarTransaction;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, CustomToolbarBinding toolbarTransaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.toolbarTransaction = toolbarTransaction;
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters; with
    // true, the new view is added to the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityTransactionBinding>inflateInternal(inflater, R.layout.activity_transaction, null, false, component);
  }

  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated activity_transaction.
    return (ActivityTransactionBinding) bind(component, view, R.layout.activity_transaction);
  }
}
