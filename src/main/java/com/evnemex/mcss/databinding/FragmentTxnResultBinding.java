/*
 * Gives the transaction result layout typed handles to its five id-bearing views: two ImageViews,
 * a LinearLayout, a RecyclerView and a TextView. Two inflate paths create the views and the
 * binding together, and two bind paths wrap a tree that was already inflated. Each short form
 * fills in the default component before calling the long form, and all of them end in
 * ViewDataBinding with R.layout.fragment_txn_result.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;

/**
 * Holds the views of fragment_txn_result that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentTxnResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIconResult;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final LinearLayout layoutRetry;

  @NonNull
  public final RecyclerView rcListView;

  @NonNull
  public final TextView tvResultMsg;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentTxnResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIconResult, ImageView ivRetry, LinearLayout layoutRetry, RecyclerView rcListView,
      TextView tvResultMsg) {
    // The concrete subclass passes 0 local fields, since the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIconResult = ivIconResult;
    this.ivRetry = ivRetry;
    this.layoutRetry = layoutRetry;
    this.rcListView = rcListView;
    this.tvResultMsg = tvResultMsg;
  }

  @NonNull
  public static FragmentTxnResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, so plain callers never handle one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTxnResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the new root view, which
    // is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_txn_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTxnResultBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the caller must attach getRoot() before the views appear on screen.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTxnResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTxnResultBinding>inflateInternal(inflater, R.layout.fragment_txn_result, null, false, component);
  }

  @NonNull
  public static FragmentTxnResultBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_txn_result tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTxnResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type that ViewDataBinding.bind returns; a root already tagged
    // returns its existing binding.
    return (FragmentTxnResultBinding) bind(component, view, R.layout.fragment_txn_result);
  }
}
