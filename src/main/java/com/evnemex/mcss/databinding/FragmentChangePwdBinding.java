/*
 * Holds typed references to the views of the change-password layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each factory ends
 * in the data binding library, which builds the concrete subclass for the layout and hands its
 * views to the protected constructor. Callers then reach the three password fields, their input
 * wrappers and their icons through final fields instead of view lookups.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.InputLayout;

public abstract class FragmentChangePwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etOriginPwd;

  @NonNull
  public final InputLayout inputConfirmPwd;

  @NonNull
  public final InputLayout inputNewPwd;

  @NonNull
  public final InputLayout inputOriginPwd;

  @NonNull
  public final ImageView ivIconAcnt;

  @NonNull
  public final ImageView ivIconConfirmPwd;

  @NonNull
  public final ImageView ivIconNewPwd;

  @NonNull
  public final ImageView ivIconOriginPwd;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivTsbLogo;

  @NonNull
  public final TextView tvAcnt;

  @NonNull
  public final TextView tvPwdRules;

  /**
   * Subclasses pass the views by position, so reordering these parameters would silently swap
   * same-typed fields such as the three EditTexts. _localFieldCount is the number of observable
   * fields the base class watches.
   */
  protected FragmentChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etConfirmPwd, EditText etNewPwd, EditText etOriginPwd,
      InputLayout inputConfirmPwd, InputLayout inputNewPwd, InputLayout inputOriginPwd,
      ImageView ivIconAcnt, ImageView ivIconConfirmPwd, ImageView ivIconNewPwd,
      ImageView ivIconOriginPwd, ImageView ivNextPage, ImageView ivTsbLogo, TextView tvAcnt,
      TextView tvPwdRules) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etOriginPwd = etOriginPwd;
    this.inputConfirmPwd = inputConfirmPwd;
    this.inputNewPwd = inputNewPwd;
    this.inputOriginPwd = inputOriginPwd;
    this.ivIconAcnt = ivIconAcnt;
    this.ivIconConfirmPwd = ivIconConfirmPwd;
    this.ivIconNewPwd = ivIconNewPwd;
    this.ivIconOriginPwd = ivIconOriginPwd;
    this.ivNextPage = ivNextPage;
    this.ivTsbLogo = ivTsbLogo;
    this.tvAcnt = tvAcnt;
    this.tvPwdRules = tvPwdRules;
  }

  /**
   * Uses the default component, which is whatever DataBindingUtil.setDefaultComponent last
   * installed and may be null. With attachToRoot true the inflated view is added to root; with
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_pwd, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the view stays detached until the caller adds it
   * to a container.
   */
  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePwdBinding>inflateInternal(inflater, R.layout.fragment_change_pwd, null, false, component);
  }

  /**
   * Binds with the default component and defers to the deprecated overload below.
   */
  @NonNull
  public static FragmentChangePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the library picks the binding class from the fragment_change_pwd
    // layout id passed here, so the view must come from that layout.
    return (FragmentChangePwdBinding) bind(component, view, R.layout.fragment_change_pwd);
  }
}
