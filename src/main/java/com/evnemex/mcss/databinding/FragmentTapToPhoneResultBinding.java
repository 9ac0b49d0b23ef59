/*
 * Gives the tap-to-phone result layout typed handles to its eleven id-bearing views, and provides
 * the static entry points that create those handles. The inflate overloads build the views and the
 * binding in one step. The bind overloads wrap a view tree that already exists. Each short
 * overload adds the default component and hands off to a longer one, and every path ends in
 * ViewDataBinding with R.layout.fragment_tap_to_phone_result. The constructor is protected, so an
 * instance comes only from these factories, through the concrete subclass that supplies the views.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.visa.SensoryBrandingView;

/**
 * Holds the views of fragment_tap_to_phone_result that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class FragmentTapToPhoneResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clReceipt;

  @NonNull
  public final ImageView ivIconResult;

  @NonNull
  public final ImageView ivSendMail;

  @NonNull
  public final ImageView ivShowQrcode;

  @NonNull
  public final ImageView ivVideoViewBg;

  @NonNull
  public final LinearLayout llVisa;

  @NonNull
  public final RecyclerView rcListView;

  @NonNull
  public final RelativeLayout rlVideoView;

  @NonNull
  public final TextView tvResultMsg;

  /**
   * This is the only field whose type comes from neither the Android SDK nor AndroidX; it is the
   * com.visa SensoryBrandingView.
   */
  @NonNull
  public final SensoryBrandingView visaLogo;

  @NonNull
  public final VideoView vvVideoView;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected FragmentTapToPhoneResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clReceipt, ImageView ivIconResult,
      ImageView ivSendMail, ImageView ivShowQrcode, ImageView ivVideoViewBg, LinearLayout llVisa,
      RecyclerView rcListView, RelativeLayout rlVideoView, TextView tvResultMsg,
      SensoryBrandingView visaLogo, VideoView vvVideoView) {
    // The base class keeps the component, the root and the count of observable local fields, and
    // the subclass passes 0 for that count; this class keeps only the view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.clReceipt = clReceipt;
    this.ivIconResult = ivIconResult;
    this.ivSendMail = ivSendMail;
    this.ivShowQrcode = ivShowQrcode;
    this.ivVideoViewBg = ivVideoViewBg;
    this.llVisa = llVisa;
    this.rcListView = rcListView;
    this.rlVideoView = rlVideoView;
    this.tvResultMsg = tvResultMsg;
    this.visaLogo = visaLogo;
    this.vvVideoView = vvVideoView;
  }

  @NonNull
  public static FragmentTapToPhoneResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, so callers that use no custom binding component
    // need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapToPhoneResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding wraps the layout's own root view even when attachToRoot adds that view
    // to root; if the id-bearing views are missing from the layout, casts in the subclass will
    // fail or leave fields null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tap_to_phone_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTapToPhoneResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned tree is detached and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapToPhoneResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTapToPhoneResultBinding>inflateInternal(inflater, R.layout.fragment_tap_to_phone_result, null, false, component);
  }

  @NonNull
  public static FragmentTapToPhoneResultBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated fragment_tap_to_phone_result tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapToPhoneResultBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it; a root already tagged
    // with a binding yields that same binding.
    return (FragmentTapToPhoneResultBinding) bind(component, view, R.layout.fragment_tap_to_phone_result);
  }
}
