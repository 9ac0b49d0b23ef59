/*
 * Gives typed access to activity_query_and_refund: a content frame, an ImageView and the included
 * toolbar's binding, each assigned once in the constructor. Overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those give the
 * layout id to ViewDataBinding's inflate or bind helpers and cast the result to this type.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_query_and_refund that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityQueryAndRefundBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView ivBlock;

  /**
   * This is the binding of the included toolbar layout rather than a view; its own fields expose
   * the toolbar's views.
   */
  @NonNull
  public final CustomToolbarBinding toolbarQueryRefund;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityQueryAndRefundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentView, ImageView ivBlock,
      CustomToolbarBinding toolbarQueryRefund) {
    // Subclasses pass 0 observable fields, and the three references are final, so they stay fixed
    // for the object's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.ivBlock = ivBlock;
    this.toolbarQueryRefund = toolbarQueryRefund;
  }

  @NonNull
  public static ActivityQueryAndRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then the four-argument overload below does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQueryAndRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_query_and_refund, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQueryAndRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQueryAndRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached and the caller adds it.
    return ViewDataBinding.<ActivityQueryAndRefundBinding>inflateInternal(inflater, R.layout.activity_query_and_refund, null, false, component);
  }

  @NonNull
  public static ActivityQueryAndRefundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQueryAndRefundBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQueryAndRefundBinding) bind(component, view, R.layout.activity_query_and_refund);
  }
}
