/*
 * Gives each row of the date-range transaction list typed handles to its three TextViews, and
 * provides the factories that create them. For list rows, the inflate overload that takes a parent
 * with attachToRoot false lets the parent supply layout parameters without attaching the view.
 * Every short overload adds the default component and defers to a longer one that calls
 * ViewDataBinding with R.layout.item_date_range_txn_list.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of item_date_range_txn_list that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ItemDateRangeTxnListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTotalDayAmount;

  @NonNull
  public final TextView tvTotalDayTxnCount;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ItemDateRangeTxnListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvTotalDayAmount, TextView tvTotalDayTxnCount) {
    // The subclass passes 0 local fields, and this class keeps only the three text views.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvTotalDayAmount = tvTotalDayAmount;
    this.tvTotalDayTxnCount = tvTotalDayTxnCount;
  }

  @NonNull
  public static ItemDateRangeTxnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component to the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDateRangeTxnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the row's root; the row is
    // not added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_date_range_txn_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDateRangeTxnListBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the row has no parent-derived layout parameters and must be
    // attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDateRangeTxnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDateRangeTxnListBinding>inflateInternal(inflater, R.layout.item_date_range_txn_list, null, false, component);
  }

  @NonNull
  public static ItemDateRangeTxnListBinding bind(@NonNull View view) {
    // The view must be the root of an item_date_range_txn_list tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDateRangeTxnListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type; an already bound root returns its existing binding.
    return (ItemDateRangeTxnListBinding) bind(component, view, R.layout.item_date_range_txn_list);
  }
}
