/*
 * Gives typed access to the views of the signature confirmation layout: a frame container, title
 * and message labels, and undo and confirm buttons, each built from a LinearLayout with an icon
 * and a label. Static factories inflate fragment_confirm_signature or bind a view already inflated
 * from it. The library then passes the found views into the protected constructor in a fixed
 * order.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;

public abstract class FragmentConfirmSignatureBinding extends ViewDataBinding {
  /**
   * The field name flConfirmSignuate follows the view id fl_confirm_signuate, so renaming the
   * field also means changing the layout id.
   */
  @NonNull
  public final FrameLayout flConfirmSignuate;

  @NonNull
  public final ImageView ivButtonSignConfirm;

  @NonNull
  public final ImageView ivButtonSignUndo;

  @NonNull
  public final ConstraintLayout layoutConfirmSignature;

  @NonNull
  public final LinearLayout llButtonSignConfirm;

  @NonNull
  public final LinearLayout llButtonSignUndo;

  @NonNull
  public final TextView tvButtonSignConfirm;

  @NonNull
  public final TextView tvButtonSignUndo;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes views by position, and four TextViews and two ImageViews share types.
   * Parameter order must therefore stay in step with the subclass's casts.
   */
  protected FragmentConfirmSignatureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flConfirmSignuate, ImageView ivButtonSignConfirm,
      ImageView ivButtonSignUndo, ConstraintLayout layoutConfirmSignature,
      LinearLayout llButtonSignConfirm, LinearLayout llButtonSignUndo, TextView tvButtonSignConfirm,
      TextView tvButtonSignUndo, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flConfirmSignuate = flConfirmSignuate;
    this.ivButtonSignConfirm = ivButtonSignConfirm;
    this.ivButtonSignUndo = ivButtonSignUndo;
    this.layoutConfirmSignature = layoutConfirmSignature;
    this.llButtonSignConfirm = llButtonSignConfirm;
    this.llButtonSignUndo = llButtonSignUndo;
    this.tvButtonSignConfirm = tvButtonSignConfirm;
    this.tvButtonSignUndo = tvButtonSignUndo;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component from DataBindingUtil, which may be null. When attachToRoot is
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentConfirmSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_confirm_signature, root, attachToRoot, component);
  }

  /**
   * Builds a detached view hierarchy with no parent.
   */
  @NonNull
  public static FragmentConfirmSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmSignatureBinding>inflateInternal(inflater, R.layout.fragment_confirm_signature, null, false, component);
  }

  @NonNull
  public static FragmentConfirmSignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmSignatureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library chooses the binding class from the layout id given here,
    // so the view must have been inflated from fragment_confirm_signature.
    return (FragmentConfirmSignatureBinding) bind(component, view, R.layout.fragment_confirm_signature);
  }
}
