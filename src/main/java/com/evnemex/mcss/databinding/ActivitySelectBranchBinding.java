/*
 * Gives typed access to activity_select_branch: a RecyclerView and a TextView, with no included
 * layouts, both fixed in the constructor. Overloads without a component take DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those pass the layout id to
 * ViewDataBinding's inflate or bind helpers and cast the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_select_branch that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivitySelectBranchBinding extends ViewDataBinding {
  /**
   * This binding does not set the list's adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvBranchList;

  @NonNull
  public final TextView tvFinish;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivitySelectBranchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBranchList, TextView tvFinish) {
    // The implementation passes 0 observable fields and the two views from slots 1 and 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBranchList = rvBranchList;
    this.tvFinish = tvFinish;
  }

  @NonNull
  public static ActivitySelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component; the overload below does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_branch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<ActivitySelectBranchBinding>inflateInternal(inflater, R.layout.activity_select_branch, null, false, component);
  }

  @NonNull
  public static ActivitySelectBranchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectBranchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectBranchBinding) bind(component, view, R.layout.activity_select_branch);
  }
}
