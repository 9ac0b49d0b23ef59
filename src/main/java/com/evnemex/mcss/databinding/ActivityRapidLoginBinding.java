/*
 * Gives typed access to activity_rapid_login: a Switch from the com.rey.material widgets, a title
 * TextView and the included toolbar's binding, all set once in the constructor. Overloads without
 * a component fetch DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those hand the layout id to ViewDataBinding's inflate or bind helpers and cast the result to
 * this type.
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
import com.rey.material.widget.Switch;

/**
 * Holds the views of activity_rapid_login that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityRapidLoginBinding extends ViewDataBinding {
  /**
   * This is a com.rey.material Switch rather than the platform one, so its API comes from that
   * library.
   */
  @NonNull
  public final Switch swtchFingerprint;

  /**
   * This is the binding for the included toolbar; its views are reached through that binding's own
   * fields.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView tvTitleRapidLoginSetting;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityRapidLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch swtchFingerprint, CustomToolbarBinding toolbar, TextView tvTitleRapidLoginSetting) {
    // The fields are final, so the implementation must supply all three here; it passes 0
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.swtchFingerprint = swtchFingerprint;
    this.toolbar = toolbar;
    this.tvTitleRapidLoginSetting = tvTitleRapidLoginSetting;
  }

  @NonNull
  public static ActivityRapidLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRapidLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rapid_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRapidLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRapidLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller places the returned root itself.
    return ViewDataBinding.<ActivityRapidLoginBinding>inflateInternal(inflater, R.layout.activity_rapid_login, null, false, component);
  }

  @NonNull
  public static ActivityRapidLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRapidLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRapidLoginBinding) bind(component, view, R.layout.activity_rapid_login);
  }
}
