/*
 * Gives callers typed, non-null references to the delete button, item container, swipe layout and
 * two text views of an item_msg_list row, so no findViewById calls are needed. The static inflate
 * overloads create the view tree through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 * ItemMsgListBindingImpl finds the views and calls the protected constructor with them.
 */
package com.evnemex.mcss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.SwipeRevealLayout;

/**
 * Holds the views of item_msg_list that have ids. Each field is set once in the constructor
 * and is declared non-null.
 */
public abstract class ItemMsgListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView tvMsgBrief;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * The view parameters come in field order, not layout order.
   */
  protected ItemMsgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnDelete, ConstraintLayout layoutItem, SwipeRevealLayout swipeRevealLayout,
      TextView tvMsgBrief, TextView tvMsgTitle) {
    // The local field count tells ViewDataBinding how many observed fields to track;
    // ItemMsgListBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.layoutItem = layoutItem;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvMsgBrief = tvMsgBrief;
    this.tvMsgTitle = tvMsgTitle;
  }

  @NonNull
  public static ItemMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which binding is built, and the result is typed as ItemMsgListBinding by
    // the generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_* attributes are not resolved against any parent's
    // LayoutParams.
    return ViewDataBinding.<ItemMsgListBinding>inflateInternal(inflater, R.layout.item_msg_list, null, false, component);
  }

  @NonNull
  public static ItemMsgListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_msg_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMsgListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_msg_list.
    return (ItemMsgListBinding) bind(component, view, R.layout.item_msg_list);
  }
}
