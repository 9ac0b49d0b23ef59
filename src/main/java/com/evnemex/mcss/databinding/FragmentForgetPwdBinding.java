/*
 * Holds typed references to the views of the forgot-password layout: account and email fields
 * inside input wrappers with icons, a next-page image and a logo. Static factories inflate
 * fragment_forget_pwd or bind an inflated view. The library builds the concrete subclass, which
 * passes the found views into the protected constructor.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.InputLayout;

public abstract class FragmentForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final InputLayout inputAccount;

  @NonNull
  public final InputLayout inputEmail;

  @NonNull
  public final ImageView ivIconAccount;

  @NonNull
  public final ImageView ivIconEmail;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivTsbLogo;

  /**
   * Both EditTexts and all four ImageViews share types, so the subclass's positional arguments
   * must follow this exact order or fields receive the wrong views.
   */
  protected FragmentForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAccount, EditText etEmail, InputLayout inputAccount, InputLayout inputEmail,
      ImageView ivIconAccount, ImageView ivIconEmail, ImageView ivNextPage, ImageView ivTsbLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etEmail = etEmail;
    this.inputAccount = inputAccount;
    this.inputEmail = inputEmail;
    this.ivIconAccount = ivIconAccount;
    this.ivIconEmail = ivIconEmail;
    this.ivNextPage = ivNextPage;
    this.ivTsbLogo = ivTsbLogo;
  }

  /**
   * Supplies the default component, which may be null, then defers to the deprecated overload that
   * does the inflation.
   */
  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forget_pwd, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the result is detached.
   */
  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetPwdBinding>inflateInternal(inflater, R.layout.fragment_forget_pwd, null, false, component);
  }

  @NonNull
  public static FragmentForgetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the library selects the binding class from the fragment_forget_pwd
    // layout id, so the view must come from that layout.
    return (FragmentForgetPwdBinding) bind(component, view, R.layout.fragment_forget_pwd);
  }
}
