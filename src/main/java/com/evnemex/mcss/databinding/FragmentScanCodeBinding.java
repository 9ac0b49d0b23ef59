/*
 * Gives typed access to the three views of fragment_scan_code that have ids, including a
 * DecoratedBarcodeView from com.journeyapps.barcodescanner, and static factories for the binding.
 * inflate builds the layout through ViewDataBinding.inflateInternal and bind wraps an existing
 * root. The overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated ones.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Holds the views of fragment_scan_code that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentScanCodeBinding extends ViewDataBinding {
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ImageView ivFlashLight;

  @NonNull
  public final TextView tvScanAmount;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentScanCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DecoratedBarcodeView barcodeView, ImageView ivFlashLight, TextView tvScanAmount) {
    // Must run first in the constructor; the subclass passes 0 for _localFieldCount since it
    // observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    // Stored in name order (barcodeView, ivFlashLight, tvScanAmount), which differs from the
    // layout's slot order 1, 3, 2.
    this.barcodeView = barcodeView;
    this.ivFlashLight = ivFlashLight;
    this.tvScanAmount = tvScanAmount;
  }

  @NonNull
  public static FragmentScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies layout parameters without the tree being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scan_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached.
    return ViewDataBinding.<FragmentScanCodeBinding>inflateInternal(inflater, R.layout.fragment_scan_code, null, false, component);
  }

  @NonNull
  public static FragmentScanCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScanCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // If the binding found for view is of another type, this cast throws ClassCastException.
    return (FragmentScanCodeBinding) bind(component, view, R.layout.fragment_scan_code);
  }
}
