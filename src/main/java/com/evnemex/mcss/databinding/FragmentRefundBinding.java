/*
 * Gives typed access to the four views with ids in fragment_refund: an ImageView, a RadioGroup and
 * two RadioButtons. The inflate overloads create the tree and its binding, bind wraps an existing
 * root, and each overload without a component passes DataBindingUtil's default component on to a
 * deprecated overload that calls ViewDataBinding.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of fragment_refund that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentRefundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnNextStep;

  /**
   * RadioGroup.getCheckedRadioButtonId returns -1 when no button in this group is checked.
   */
  @NonNull
  public final RadioGroup radioConfirmRefund;

  /**
   * rbRefundNo and rbRefundYes are separate fields, so callers can check or test each button on
   * its own.
   */
  @NonNull
  public final RadioButton rbRefundNo;

  @NonNull
  public final RadioButton rbRefundYes;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentRefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnNextStep, RadioGroup radioConfirmRefund, RadioButton rbRefundNo,
      RadioButton rbRefundYes) {
    // The constructor only assigns; no view is checked for null, so the @NonNull promise depends
    // on the subclass passing real views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.radioConfirmRefund = radioConfirmRefund;
    this.rbRefundNo = rbRefundNo;
    this.rbRefundYes = rbRefundYes;
  }

  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters; with
    // true, the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_refund and returns the binding created for its
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_refund, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentRefundBinding>inflateInternal(inflater, R.layout.fragment_refund, null, false, component);
  }

  @NonNull
  public static FragmentRefundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRefundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_refund.
    return (FragmentRefundBinding) bind(component, view, R.layout.fragment_refund);
  }
}
