/*
 * Abstract binding type for the activity_change layout. The static inflate and bind methods go
 * through ViewDataBinding, which builds this layout's concrete binding. That binding's constructor
 * passes the two looked-up buttons up here. Overloads without a component use DataBindingUtil's
 * default one; those that take a component are deprecated.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_change that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityChangeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnDelay;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChange, Button btnDelay) {
    // _localFieldCount is the number of observable fields the subclass tracks; the concrete
    // binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.btnDelay = btnDelay;
  }

  /**
   * The usual entry point for inflating into a parent, for example an adapter or fragment
   * container.
   */
  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and goes on to the four-argument overload, so every inflate path
    // ends at inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root. A null root means no parent supplies
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_change, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // For a screen that sets the returned root as its content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the root gets no layout parameters from a container, and the
    // caller adds it itself.
    return ViewDataBinding.<ActivityChangeBinding>inflateInternal(inflater, R.layout.activity_change, null, false, component);
  }

  @NonNull
  public static ActivityChangeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_change, for example one inflated by
    // LayoutInflater directly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the given view.
    return (ActivityChangeBinding) bind(component, view, R.layout.activity_change);
  }
}
