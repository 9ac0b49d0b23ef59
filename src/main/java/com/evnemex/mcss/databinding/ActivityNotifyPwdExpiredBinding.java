/*
 * Offers typed ways to inflate or bind the activity_notify_pwd_expired layout; the class holds no
 * fields because the layout exposes no views with ids. Overloads without a component fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those hand the
 * layout id to ViewDataBinding's inflate or bind helpers and return the result as this type.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

/**
 * Holds the views of activity_notify_pwd_expired that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityNotifyPwdExpiredBinding extends ViewDataBinding {
  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityNotifyPwdExpiredBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes its arguments straight to ViewDataBinding, since there are no views to store.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNotifyPwdExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotifyPwdExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_notify_pwd_expired, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifyPwdExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotifyPwdExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root that the caller must add to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityNotifyPwdExpiredBinding>inflateInternal(inflater, R.layout.activity_notify_pwd_expired, null, false, component);
  }

  @NonNull
  public static ActivityNotifyPwdExpiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotifyPwdExpiredBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library having built a binding of this type for this layout id.
    return (ActivityNotifyPwdExpiredBinding) bind(component, view, R.layout.activity_notify_pwd_expired);
  }
}
