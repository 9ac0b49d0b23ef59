/*
 * Abstract binding type for activity_msg_details: three TextViews plus a nested binding for the
 * included toolbar layout. The static inflate and bind methods go through ViewDataBinding, which
 * builds the concrete binding, and that binding's constructor hands the views and the toolbar
 * binding up in field order.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_msg_details that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityMsgDetailsBinding extends ViewDataBinding {
  /**
   * A binding of the included custom_toolbar layout rather than a view; the toolbar's own views
   * are reached through its fields.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  /**
   * tvMsgContent, tvMsgTitle and tvResend get no text or listeners from the binding; the screen
   * fills them.
   */
  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvResend;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityMsgDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbarBinding toolbar, TextView tvMsgContent, TextView tvMsgTitle, TextView tvResend) {
    // A local field count of 0 comes from the concrete binding, which tracks no observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTitle = tvMsgTitle;
    this.tvResend = tvResend;
  }

  @NonNull
  public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then the deprecated overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false it is only measured
    // against root's layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_msg_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, as a screen does before setting the root as its
    // content.
    return ViewDataBinding.<ActivityMsgDetailsBinding>inflateInternal(inflater, R.layout.activity_msg_details, null, false, component);
  }

  @NonNull
  public static ActivityMsgDetailsBinding bind(@NonNull View view) {
    // For a tree inflated elsewhere; the view must be activity_msg_details' root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class that bind builds, and the cast narrows it to this
    // type.
    return (ActivityMsgDetailsBinding) bind(component, view, R.layout.activity_msg_details);
  }
}
