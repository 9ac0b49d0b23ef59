/*
 * Gives typed access to the 25 views with ids in fragment_query: date text views and buttons, a
 * calendar, count and total text views, two plain Views, two RecyclerViews and several containers.
 * The inflate overloads build the tree and its binding, and bind wraps an existing root. Each
 * overload without a component passes DataBindingUtil's default component on to the deprecated
 * overloads, which call ViewDataBinding. A concrete subclass supplies every view to the single
 * constructor, and the constructor only stores them.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Holds the views of fragment_query that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentQueryBinding extends ViewDataBinding {
  /**
   * An ImageView, like btnSwitchForCountDetails, whereas btnDateConfirm, btnFailurePage,
   * btnSelectWallet and btnSuccessPage are TextViews.
   */
  @NonNull
  public final ImageView btnCalender;

  @NonNull
  public final TextView btnDateConfirm;

  @NonNull
  public final TextView btnFailurePage;

  @NonNull
  public final TextView btnSelectWallet;

  @NonNull
  public final TextView btnSuccessPage;

  @NonNull
  public final ImageView btnSwitchForCountDetails;

  /**
   * A calendar widget from the imported materialcalendarview library; the view under calendar_view
   * must be of this type or the subclass's cast fails.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final LinearLayout layoutCalender;

  @NonNull
  public final LinearLayout layoutCountDetails;

  @NonNull
  public final LinearLayout layoutDateArea;

  @NonNull
  public final LinearLayout layoutEmptyMsg;

  /**
   * The only ConstraintLayout field; FragmentQueryBindingImpl fills it with the root view.
   */
  @NonNull
  public final ConstraintLayout layoutQuery;

  @NonNull
  public final LinearLayout layoutTxnData;

  /**
   * Typed only as View, as lightSuccess is too, so any widget under these ids fits the field.
   */
  @NonNull
  public final View lightFailure;

  @NonNull
  public final View lightSuccess;

  /**
   * One of two separate lists; nothing in this class gives either list an adapter or a layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvDateRangeTxnList;

  @NonNull
  public final RecyclerView rvDayTxnList;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPaymentCount;

  @NonNull
  public final TextView tvPaymentTotal;

  @NonNull
  public final TextView tvRefundCount;

  @NonNull
  public final TextView tvRefundTotal;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCalender, TextView btnDateConfirm, TextView btnFailurePage,
      TextView btnSelectWallet, TextView btnSuccessPage, ImageView btnSwitchForCountDetails,
      MaterialCalendarView calendarView, LinearLayout layoutCalender,
      LinearLayout layoutCountDetails, LinearLayout layoutDateArea, LinearLayout layoutEmptyMsg,
      ConstraintLayout layoutQuery, LinearLayout layoutTxnData, View lightFailure,
      View lightSuccess, RecyclerView rvDateRangeTxnList, RecyclerView rvDayTxnList,
      TextView tvDate, TextView tvPaymentCount, TextView tvPaymentTotal, TextView tvRefundCount,
      TextView tvRefundTotal, TextView tvToday, TextView tvTotalAmount, TextView tvTotalCount) {
    // The constructor only assigns; no view is checked for null, so the @NonNull promise depends
    // on the subclass passing real views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCalender = btnCalender;
    this.btnDateConfirm = btnDateConfirm;
    this.btnFailurePage = btnFailurePage;
    this.btnSelectWallet = btnSelectWallet;
    this.btnSuccessPage = btnSuccessPage;
    this.btnSwitchForCountDetails = btnSwitchForCountDetails;
    this.calendarView = calendarView;
    this.layoutCalender = layoutCalender;
    this.layoutCountDetails = layoutCountDetails;
    this.layoutDateArea = layoutDateArea;
    this.layoutEmptyMsg = layoutEmptyMsg;
    this.layoutQuery = layoutQuery;
    this.layoutTxnData = layoutTxnData;
    this.lightFailure = lightFailure;
    this.lightSuccess = lightSuccess;
    this.rvDateRangeTxnList = rvDateRangeTxnList;
    this.rvDayTxnList = rvDayTxnList;
    this.tvDate = tvDate;
    this.tvPaymentCount = tvPaymentCount;
    this.tvPaymentTotal = tvPaymentTotal;
    this.tvRefundCount = tvRefundCount;
    this.tvRefundTotal = tvRefundTotal;
    this.tvToday = tvToday;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalCount = tvTotalCount;
  }

  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters; with
    // true, the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_query and returns the binding created for its
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_query, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentQueryBinding>inflateInternal(inflater, R.layout.fragment_query, null, false, component);
  }

  @NonNull
  public static FragmentQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQueryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_query.
    return (FragmentQueryBinding) bind(component, view, R.layout.fragment_query);
  }
}
