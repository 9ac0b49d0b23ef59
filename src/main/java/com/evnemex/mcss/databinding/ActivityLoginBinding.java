/*
 * Abstract binding type for activity_login with thirteen view fields of six types, three of them
 * this app's InputLayout rows. The static inflate and bind methods hand off to ViewDataBinding,
 * which builds the concrete binding. That binding's constructor passes the looked-up views up here
 * in field order.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.InputLayout;

/**
 * Holds the views of activity_login that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * The layout's only CheckBox; reading or reacting to its state is left to the screen.
   */
  @NonNull
  public final CheckBox cbCheckBox;

  /**
   * One of three EditText fields; the binding sets no input type, text or listeners on any of
   * them.
   */
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etAuth;

  @NonNull
  public final EditText etPwd;

  /**
   * Typed as InputLayout, so while a click listener is set on it, it takes every tap on the row,
   * its EditText's too.
   */
  @NonNull
  public final InputLayout inputAccount;

  @NonNull
  public final InputLayout inputAuth;

  @NonNull
  public final InputLayout inputPwd;

  /**
   * The only ImageView with an id in this layout.
   */
  @NonNull
  public final ImageView ivNextPage;

  /**
   * layoutAuth and layoutLogin are plain LinearLayouts; nothing in the binding shows or hides
   * them, so their visibility is up to the screen.
   */
  @NonNull
  public final LinearLayout layoutAuth;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvResendAuth;

  /**
   * One of three TextViews; the binding gives them no text, because no expressions are bound.
   */
  @NonNull
  public final TextView tvTestMode;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCheckBox, EditText etAccount, EditText etAuth, EditText etPwd,
      InputLayout inputAccount, InputLayout inputAuth, InputLayout inputPwd, ImageView ivNextPage,
      LinearLayout layoutAuth, LinearLayout layoutLogin, TextView tvForgetPwd,
      TextView tvResendAuth, TextView tvTestMode) {
    // The views are stored in the order they arrive. If the subclass's casts and this order ever
    // differ, a view lands in the wrong field or a cast fails.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheckBox = cbCheckBox;
    this.etAccount = etAccount;
    this.etAuth = etAuth;
    this.etPwd = etPwd;
    this.inputAccount = inputAccount;
    this.inputAuth = inputAuth;
    this.inputPwd = inputPwd;
    this.ivNextPage = ivNextPage;
    this.layoutAuth = layoutAuth;
    this.layoutLogin = layoutLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.tvResendAuth = tvResendAuth;
    this.tvTestMode = tvTestMode;
  }

  /**
   * Inflates activity_login into an optional parent and returns the concrete binding.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and goes on to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the work; with attachToRoot true the new tree is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is attached to nothing until the caller sets it as content.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    // Wraps a tree that is already inflated; the view must be activity_login's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, and the cast narrows the result
    // to this type.
    return (ActivityLoginBinding) bind(component, view, R.layout.activity_login);
  }
}
