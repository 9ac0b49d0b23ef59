/*
 * Exposes the views of the collect layout as typed final fields and provides static factories that
 * inflate the layout or bind an existing view to it. The data binding library resolves
 * fragment_collect to the concrete subclass, which passes the mapped views into the protected
 * constructor. Callers then read the transaction radio group and its three buttons, the spinner,
 * the amount field and the prompt labels directly.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.autofit.et.lib.AutoFitEditText;
import com.evnemex.mcss.R;

public abstract class FragmentCollectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnNextStep;

  @NonNull
  public final ConstraintLayout inputAccount;

  @NonNull
  public final Spinner instSpinnerSelect;

  @NonNull
  public final ConstraintLayout layoutCollect;

  @NonNull
  public final RadioButton mRadioButton0;

  @NonNull
  public final RadioButton mRadioButton1;

  @NonNull
  public final RadioButton mRadioButton2;

  @NonNull
  public final RadioGroup rgTxnGroup;

  /**
   * Despite the tv prefix, this field is typed as an AutoFitEditText from the com.autofit.et.lib
   * package, not a TextView.
   */
  @NonNull
  public final AutoFitEditText tvAmount;

  @NonNull
  public final TextView tvNt;

  @NonNull
  public final TextView tvPleaseInputAmount;

  @NonNull
  public final TextView tvPleaseScanCode;

  /**
   * Arguments are bound by position, and the three RadioButtons and two ConstraintLayouts share
   * types. Swapping their order here would still compile but wire the wrong views.
   */
  protected FragmentCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnNextStep, ConstraintLayout inputAccount, Spinner instSpinnerSelect,
      ConstraintLayout layoutCollect, RadioButton mRadioButton0, RadioButton mRadioButton1,
      RadioButton mRadioButton2, RadioGroup rgTxnGroup, AutoFitEditText tvAmount, TextView tvNt,
      TextView tvPleaseInputAmount, TextView tvPleaseScanCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.inputAccount = inputAccount;
    this.instSpinnerSelect = instSpinnerSelect;
    this.layoutCollect = layoutCollect;
    this.mRadioButton0 = mRadioButton0;
    this.mRadioButton1 = mRadioButton1;
    this.mRadioButton2 = mRadioButton2;
    this.rgTxnGroup = rgTxnGroup;
    this.tvAmount = tvAmount;
    this.tvNt = tvNt;
    this.tvPleaseInputAmount = tvPleaseInputAmount;
    this.tvPleaseScanCode = tvPleaseScanCode;
  }

  /**
   * Resolves the default component, which may be null, and defers to the four-argument overload.
   * attachToRoot decides whether the new view is added to root.
   */
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_collect, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the result unattached.
   */
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCollectBinding>inflateInternal(inflater, R.layout.fragment_collect, null, false, component);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library choosing the binding class from the fragment_collect layout
    // id passed here.
    return (FragmentCollectBinding) bind(component, view, R.layout.fragment_collect);
  }
}
