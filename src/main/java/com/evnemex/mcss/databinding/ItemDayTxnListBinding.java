/*
 * Gives each row of the day transaction list typed handles to sixteen id-bearing views: two
 * ConstraintLayouts, two LinearLayouts, two ImageViews and ten TextViews. Unlike the other layouts
 * here, the root view itself has an id and so gets a public field. The inflate overloads create
 * the row and its binding, and the bind overloads wrap a row that was already inflated. Each short
 * overload adds the default component and defers to a longer one, ending in ViewDataBinding with
 * R.layout.item_day_txn_list.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of item_day_txn_list that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ItemDayTxnListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnFunction;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView ivTouchQrIcon;

  @NonNull
  public final ConstraintLayout layoutItemDayTxn;

  @NonNull
  public final LinearLayout llmore;

  /**
   * This is the row's root view; the subclass fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout mainItemDayTxn;

  @NonNull
  public final ImageView switchForTxnMoreDetails;

  @NonNull
  public final TextView tvFunctionName;

  @NonNull
  public final TextView tvTxnAmount;

  @NonNull
  public final TextView tvTxnFundingTrade;

  @NonNull
  public final TextView tvTxnFundingTradeAmount;

  @NonNull
  public final TextView tvTxnMoreDetails;

  @NonNull
  public final TextView tvTxnStatus;

  @NonNull
  public final TextView tvTxnTime;

  @NonNull
  public final TextView tvTxnType;

  @NonNull
  public final TextView tvWalletName;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ItemDayTxnListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnFunction, TextView divider, ImageView ivTouchQrIcon,
      ConstraintLayout layoutItemDayTxn, LinearLayout llmore, ConstraintLayout mainItemDayTxn,
      ImageView switchForTxnMoreDetails, TextView tvFunctionName, TextView tvTxnAmount,
      TextView tvTxnFundingTrade, TextView tvTxnFundingTradeAmount, TextView tvTxnMoreDetails,
      TextView tvTxnStatus, TextView tvTxnTime, TextView tvTxnType, TextView tvWalletName) {
    // The subclass passes 0 local fields; this class stores only the sixteen view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFunction = btnFunction;
    this.divider = divider;
    this.ivTouchQrIcon = ivTouchQrIcon;
    this.layoutItemDayTxn = layoutItemDayTxn;
    this.llmore = llmore;
    this.mainItemDayTxn = mainItemDayTxn;
    this.switchForTxnMoreDetails = switchForTxnMoreDetails;
    this.tvFunctionName = tvFunctionName;
    this.tvTxnAmount = tvTxnAmount;
    this.tvTxnFundingTrade = tvTxnFundingTrade;
    this.tvTxnFundingTradeAmount = tvTxnFundingTradeAmount;
    this.tvTxnMoreDetails = tvTxnMoreDetails;
    this.tvTxnStatus = tvTxnStatus;
    this.tvTxnTime = tvTxnTime;
    this.tvTxnType = tvTxnType;
    this.tvWalletName = tvWalletName;
  }

  @NonNull
  public static ItemDayTxnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, so callers never need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDayTxnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters to the row's root; the row stays
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_day_txn_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDayTxnListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the caller must attach getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDayTxnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDayTxnListBinding>inflateInternal(inflater, R.layout.item_day_txn_list, null, false, component);
  }

  @NonNull
  public static ItemDayTxnListBinding bind(@NonNull View view) {
    // The view must be the root of an item_day_txn_list tree, which is also the view held in
    // mainItemDayTxn.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDayTxnListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding's return type; a root that is already bound returns its
    // existing binding.
    return (ItemDayTxnListBinding) bind(component, view, R.layout.item_day_txn_list);
  }
}
