/*
 * Abstract binding type for activity_news_notification: a LinearLayout, an ImageView, a
 * RecyclerView and a nested binding for the included toolbar layout. The static inflate and bind
 * methods send calls through ViewDataBinding, which builds the concrete binding. That binding's
 * constructor passes the looked-up views up in field order. Overloads with no component use
 * DataBindingUtil's default one.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_news_notification that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityNewsNotificationBinding extends ViewDataBinding {
  /**
   * Nothing in the binding shows or hides this layout; its visibility is up to the screen using
   * it.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * The binding sets no layout manager or adapter, so the screen must give it both before rows
   * appear.
   */
  @NonNull
  public final RecyclerView rvMsgList;

  /**
   * A binding of the included custom_toolbar, not a view; its root view comes from getRoot().
   */
  @NonNull
  public final CustomToolbarBinding toolbarNewsNotification;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityNewsNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyView, ImageView ivEmpty, RecyclerView rvMsgList,
      CustomToolbarBinding toolbarNewsNotification) {
    // The local field count comes from the concrete binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivEmpty = ivEmpty;
    this.rvMsgList = rvMsgList;
    this.toolbarNewsNotification = toolbarNewsNotification;
  }

  @NonNull
  public static ActivityNewsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and calls the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for its root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_news_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is attached to nothing and gets no container layout
    // parameters.
    return ViewDataBinding.<ActivityNewsNotificationBinding>inflateInternal(inflater, R.layout.activity_news_notification, null, false, component);
  }

  @NonNull
  public static ActivityNewsNotificationBinding bind(@NonNull View view) {
    // Wraps a view inflated without data binding; it must be activity_news_notification's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewsNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (ActivityNewsNotificationBinding) bind(component, view, R.layout.activity_news_notification);
  }
}
