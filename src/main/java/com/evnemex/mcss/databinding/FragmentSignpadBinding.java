/*
 * Exposes the seven views of fragment_signpad that have ids (one FrameLayout, three images and
 * three texts) as final fields, with static factories to create or attach the binding. The inflate
 * overloads go through ViewDataBinding.inflateInternal with R.layout.fragment_signpad, and bind
 * goes through ViewDataBinding.bind. The forms without a component supply
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of fragment_signpad that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentSignpadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSignPadZone;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivSignOk;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvSignOk;

  @NonNull
  public final TextView tvUndo;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentSignpadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSignPadZone, ImageView ivDetail, ImageView ivSignOk, ImageView ivUndo,
      TextView tvAmount, TextView tvSignOk, TextView tvUndo) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow name order, so flSignPadZone comes first even though the subclass takes
    // it from slot 2.
    this.flSignPadZone = flSignPadZone;
    this.ivDetail = ivDetail;
    this.ivSignOk = ivSignOk;
    this.ivUndo = ivUndo;
    this.tvAmount = tvAmount;
    this.tvSignOk = tvSignOk;
    this.tvUndo = tvUndo;
  }

  @NonNull
  public static FragmentSignpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSignpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_signpad, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignpadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, like the three-argument form given null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSignpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignpadBinding>inflateInternal(inflater, R.layout.fragment_signpad, null, false, component);
  }

  @NonNull
  public static FragmentSignpadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSignpadBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the binding found for view is not a FragmentSignpadBinding.
    return (FragmentSignpadBinding) bind(component, view, R.layout.fragment_signpad);
  }
}
