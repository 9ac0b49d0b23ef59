/*
 * Holds typed references to the views of fragment_refund_result and offers static ways to obtain
 * them. inflate creates the layout through ViewDataBinding.inflateInternal, while bind wraps a
 * root that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one, and those do the
 * work. A subclass gives the views to the protected constructor, which stores each once.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of fragment_refund_result that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentRefundResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clReceipt;

  @NonNull
  public final ImageView ivIconResult;

  @NonNull
  public final ImageView ivSendMail;

  @NonNull
  public final ImageView ivShowQrcode;

  @NonNull
  public final TextView tvOriginAmount;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRemainAmount;

  @NonNull
  public final TextView tvResultMsg;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentRefundResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clReceipt, ImageView ivIconResult, ImageView ivSendMail,
      ImageView ivShowQrcode, TextView tvOriginAmount, TextView tvRefundAmount,
      TextView tvRemainAmount, TextView tvResultMsg) {
    // _localFieldCount is how many observable fields the base class tracks; the subclass for this
    // layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters come sorted by field name, so clReceipt is first although the subclass reads it
    // from slot 3.
    this.clReceipt = clReceipt;
    this.ivIconResult = ivIconResult;
    this.ivSendMail = ivSendMail;
    this.ivShowQrcode = ivShowQrcode;
    this.tvOriginAmount = tvOriginAmount;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRemainAmount = tvRemainAmount;
    this.tvResultMsg = tvResultMsg;
  }

  @NonNull
  public static FragmentRefundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRefundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_refund_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefundResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached, as in the four-argument form with
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRefundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRefundResultBinding>inflateInternal(inflater, R.layout.fragment_refund_result, null, false, component);
  }

  @NonNull
  public static FragmentRefundResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRefundResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for view is of another layout's
    // type.
    return (FragmentRefundResultBinding) bind(component, view, R.layout.fragment_refund_result);
  }
}
