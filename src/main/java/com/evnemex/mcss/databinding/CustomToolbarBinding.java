/*
 * Gives typed access to the custom_toolbar layout's seven views with ids: two plain Views, one
 * ImageView and four TextViews. The inflate overloads create the tree and its binding, bind wraps
 * an existing root, and each overload without a component passes DataBindingUtil's default
 * component on. ActivityTransactionBinding holds one of these for its included toolbar.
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

/**
 * Holds the views of custom_toolbar that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class CustomToolbarBinding extends ViewDataBinding {
  /**
   * Typed only as View, as btnRightLayout is too, so any widget under this id fits the field.
   */
  @NonNull
  public final View btnLeftLayout;

  @NonNull
  public final View btnRightLayout;

  /**
   * The only ImageView here; the other four content fields are TextViews.
   */
  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final TextView tvLeftWording;

  @NonNull
  public final TextView tvRightWording;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected CustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnLeftLayout, View btnRightLayout, ImageView ivRightImg, TextView tvLeftWording,
      TextView tvRightWording, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeftLayout = btnLeftLayout;
    this.btnRightLayout = btnRightLayout;
    this.ivRightImg = ivRightImg;
    this.tvLeftWording = tvLeftWording;
    this.tvRightWording = tvRightWording;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters; with
    // true, the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.custom_toolbar and returns the binding created for its
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<CustomToolbarBinding>inflateInternal(inflater, R.layout.custom_toolbar, null, false, component);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated custom_toolbar.
    return (CustomToolbarBinding) bind(component, view, R.layout.custom_toolbar);
  }
}
