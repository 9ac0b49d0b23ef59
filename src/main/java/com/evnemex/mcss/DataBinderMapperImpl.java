/*
 * Turns a layout resource id and an inflated root View into the matching binding object for thirty
 * layouts, and turns a view's tag string back into a layout resource id. A resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a dense local id from 1 to 30. That local id
 * selects a switch case, which checks the root view's tag against one expected string before
 * constructing the binding. getLayoutId works in the opposite direction through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies supplies
 * one more mapper for the caller to use alongside this one.
 */
package com.evnemex.mcss;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnemex.mcss.databinding.ActivityChangeBindingImpl;
import com.evnemex.mcss.databinding.ActivityLoginBindingImpl;
import com.evnemex.mcss.databinding.ActivityMsgDetailsBindingImpl;
import com.evnemex.mcss.databinding.ActivityNewsNotificationBindingImpl;
import com.evnemex.mcss.databinding.ActivityNotifyPwdExpiredBindingImpl;
import com.evnemex.mcss.databinding.ActivityPwdBindingImpl;
import com.evnemex.mcss.databinding.ActivityQueryAndRefundBindingImpl;
import com.evnemex.mcss.databinding.ActivityRapidLoginBindingImpl;
import com.evnemex.mcss.databinding.ActivitySelectBranchBindingImpl;
import com.evnemex.mcss.databinding.ActivityTransactionBindingImpl;
import com.evnemex.mcss.databinding.CustomToolbarBindingImpl;
import com.evnemex.mcss.databinding.DialogShowQrcodeBindingImpl;
import com.evnemex.mcss.databinding.FragmentChangePwdBindingImpl;
import com.evnemex.mcss.databinding.FragmentCollectBindingImpl;
import com.evnemex.mcss.databinding.FragmentConfirmSignatureBindingImpl;
import com.evnemex.mcss.databinding.FragmentForgetPwdBindingImpl;
import com.evnemex.mcss.databinding.FragmentQueryBindingImpl;
import com.evnemex.mcss.databinding.FragmentRefundBindingImpl;
import com.evnemex.mcss.databinding.FragmentRefundResultBindingImpl;
import com.evnemex.mcss.databinding.FragmentScanCodeBindingImpl;
import com.evnemex.mcss.databinding.FragmentShowQrcodeBindingImpl;
import com.evnemex.mcss.databinding.FragmentSignpadBindingImpl;
import com.evnemex.mcss.databinding.FragmentTapToPhoneBindingImpl;
import com.evnemex.mcss.databinding.FragmentTapToPhoneResultBindingImpl;
import com.evnemex.mcss.databinding.FragmentTxnResultBindingImpl;
import com.evnemex.mcss.databinding.FragmentWalletBindingImpl;
import com.evnemex.mcss.databinding.ItemDateRangeTxnListBindingImpl;
import com.evnemex.mcss.databinding.ItemDayTxnListBindingImpl;
import com.evnemex.mcss.databinding.ItemMsgListBindingImpl;
import com.evnemex.mcss.databinding.LayoutWalletItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every method's result depends only on its arguments and on the
 * static tables filled in the static initializers below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run densely from 1 to 30 and start at 1 on purpose: SparseIntArray.get returns 0
   * for a key that is absent, so 0 must stay free to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCHANGE = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMSGDETAILS = 3;

  private static final int LAYOUT_ACTIVITYNEWSNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYNOTIFYPWDEXPIRED = 5;

  private static final int LAYOUT_ACTIVITYPWD = 6;

  private static final int LAYOUT_ACTIVITYQUERYANDREFUND = 7;

  private static final int LAYOUT_ACTIVITYRAPIDLOGIN = 8;

  private static final int LAYOUT_ACTIVITYSELECTBRANCH = 9;

  private static final int LAYOUT_ACTIVITYTRANSACTION = 10;

  private static final int LAYOUT_CUSTOMTOOLBAR = 11;

  private static final int LAYOUT_DIALOGSHOWQRCODE = 12;

  private static final int LAYOUT_FRAGMENTCHANGEPWD = 13;

  private static final int LAYOUT_FRAGMENTCOLLECT = 14;

  private static final int LAYOUT_FRAGMENTCONFIRMSIGNATURE = 15;

  private static final int LAYOUT_FRAGMENTFORGETPWD = 16;

  private static final int LAYOUT_FRAGMENTQUERY = 17;

  private static final int LAYOUT_FRAGMENTREFUND = 18;

  private static final int LAYOUT_FRAGMENTREFUNDRESULT = 19;

  private static final int LAYOUT_FRAGMENTSCANCODE = 20;

  private static final int LAYOUT_FRAGMENTSHOWQRCODE = 21;

  private static final int LAYOUT_FRAGMENTSIGNPAD = 22;

  private static final int LAYOUT_FRAGMENTTAPTOPHONE = 23;

  private static final int LAYOUT_FRAGMENTTAPTOPHONERESULT = 24;

  private static final int LAYOUT_FRAGMENTTXNRESULT = 25;

  private static final int LAYOUT_FRAGMENTWALLET = 26;

  private static final int LAYOUT_ITEMDATERANGETXNLIST = 27;

  private static final int LAYOUT_ITEMDAYTXNLIST = 28;

  private static final int LAYOUT_ITEMMSGLIST = 29;

  private static final int LAYOUT_LAYOUTWALLETITEM = 30;

  /**
   * Keyed by R.layout resource id, with a local id from 1 to 30 as the value; it is sized for its
   * thirty entries, so filling it needs no resizing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put pairs one resource id with exactly one LAYOUT_ constant, and getDataBinder relies
    // on that pairing to reach the right switch case. A layout added to one table but not this one
    // makes getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_change, LAYOUT_ACTIVITYCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_msg_details, LAYOUT_ACTIVITYMSGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_news_notification, LAYOUT_ACTIVITYNEWSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_notify_pwd_expired, LAYOUT_ACTIVITYNOTIFYPWDEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_pwd, LAYOUT_ACTIVITYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_query_and_refund, LAYOUT_ACTIVITYQUERYANDREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_rapid_login, LAYOUT_ACTIVITYRAPIDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_select_branch, LAYOUT_ACTIVITYSELECTBRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.activity_transaction, LAYOUT_ACTIVITYTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.custom_toolbar, LAYOUT_CUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.dialog_show_qrcode, LAYOUT_DIALOGSHOWQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_change_pwd, LAYOUT_FRAGMENTCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_collect, LAYOUT_FRAGMENTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_confirm_signature, LAYOUT_FRAGMENTCONFIRMSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_forget_pwd, LAYOUT_FRAGMENTFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_query, LAYOUT_FRAGMENTQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_refund, LAYOUT_FRAGMENTREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_refund_result, LAYOUT_FRAGMENTREFUNDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_scan_code, LAYOUT_FRAGMENTSCANCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_show_qrcode, LAYOUT_FRAGMENTSHOWQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_signpad, LAYOUT_FRAGMENTSIGNPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_tap_to_phone, LAYOUT_FRAGMENTTAPTOPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_tap_to_phone_result, LAYOUT_FRAGMENTTAPTOPHONERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_txn_result, LAYOUT_FRAGMENTTXNRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.item_date_range_txn_list, LAYOUT_ITEMDATERANGETXNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.item_day_txn_list, LAYOUT_ITEMDAYTXNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.item_msg_list, LAYOUT_ITEMMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evnemex.mcss.R.layout.layout_wallet_item, LAYOUT_LAYOUTWALLETITEM);
  }

  /**
   * Succeeds only when layoutId is in the lookup table and the view's tag is exactly the expected
   * string, for example R.layout.fragment_wallet maps to 26, and a tag of
   * "layout/fragment_wallet_0" yields a FragmentWalletBindingImpl. An unknown layoutId returns
   * null, a null tag throws RuntimeException, and a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here rather than throwing, which is why the constants above
    // begin at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to read the tag, so a view from some other layout returns null even
    // if it has no tag at all.
    if(localizedLayoutId > 0) {
      // The tag is read once and then reused both by the null check and by the string comparison
      // in the chosen case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 30 has a case, and each case either returns or throws, so
      // execution never falls out of the switch for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGE: {
          // The comparison is written as the string literal's equals(tag), so a tag that is not a
          // String, or is a different string, simply fails the test and the case moves on to its
          // throw.
          if ("layout/activity_change_0".equals(tag)) {
            return new ActivityChangeBindingImpl(component, view);
          }
          // The message includes the tag that was actually received, so a caller can see which
          // layout's root view reached the wrong case.
          throw new IllegalArgumentException("The tag for activity_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGDETAILS: {
          if ("layout/activity_msg_details_0".equals(tag)) {
            return new ActivityMsgDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSNOTIFICATION: {
          if ("layout/activity_news_notification_0".equals(tag)) {
            return new ActivityNewsNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFYPWDEXPIRED: {
          if ("layout/activity_notify_pwd_expired_0".equals(tag)) {
            return new ActivityNotifyPwdExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_pwd_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPWD: {
          if ("layout/activity_pwd_0".equals(tag)) {
            return new ActivityPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUERYANDREFUND: {
          if ("layout/activity_query_and_refund_0".equals(tag)) {
            return new ActivityQueryAndRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_query_and_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRAPIDLOGIN: {
          if ("layout/activity_rapid_login_0".equals(tag)) {
            return new ActivityRapidLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rapid_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBRANCH: {
          if ("layout/activity_select_branch_0".equals(tag)) {
            return new ActivitySelectBranchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_branch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSACTION: {
          if ("layout/activity_transaction_0".equals(tag)) {
            return new ActivityTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transaction is invalid. Received: " + tag);
        }
        // The same tag check applies to a layout such as custom_toolbar, which is bound in the
        // same way as the activity and fragment layouts.
        case  LAYOUT_CUSTOMTOOLBAR: {
          if ("layout/custom_toolbar_0".equals(tag)) {
            return new CustomToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWQRCODE: {
          if ("layout/dialog_show_qrcode_0".equals(tag)) {
            return new DialogShowQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPWD: {
          if ("layout/fragment_change_pwd_0".equals(tag)) {
            return new FragmentChangePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECT: {
          if ("layout/fragment_collect_0".equals(tag)) {
            return new FragmentCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMSIGNATURE: {
          if ("layout/fragment_confirm_signature_0".equals(tag)) {
            return new FragmentConfirmSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETPWD: {
          if ("layout/fragment_forget_pwd_0".equals(tag)) {
            return new FragmentForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUERY: {
          if ("layout/fragment_query_0".equals(tag)) {
            return new FragmentQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_query is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFUND: {
          if ("layout/fragment_refund_0".equals(tag)) {
            return new FragmentRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFUNDRESULT: {
          if ("layout/fragment_refund_result_0".equals(tag)) {
            return new FragmentRefundResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refund_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANCODE: {
          if ("layout/fragment_scan_code_0".equals(tag)) {
            return new FragmentScanCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOWQRCODE: {
          if ("layout/fragment_show_qrcode_0".equals(tag)) {
            return new FragmentShowQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNPAD: {
          if ("layout/fragment_signpad_0".equals(tag)) {
            return new FragmentSignpadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signpad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAPTOPHONE: {
          if ("layout/fragment_tap_to_phone_0".equals(tag)) {
            return new FragmentTapToPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tap_to_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAPTOPHONERESULT: {
          if ("layout/fragment_tap_to_phone_result_0".equals(tag)) {
            return new FragmentTapToPhoneResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tap_to_phone_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXNRESULT: {
          if ("layout/fragment_txn_result_0".equals(tag)) {
            return new FragmentTxnResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txn_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATERANGETXNLIST: {
          if ("layout/item_date_range_txn_list_0".equals(tag)) {
            return new ItemDateRangeTxnListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_range_txn_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAYTXNLIST: {
          if ("layout/item_day_txn_list_0".equals(tag)) {
            return new ItemDayTxnListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_day_txn_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGLIST: {
          if ("layout/item_msg_list_0".equals(tag)) {
            return new ItemMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_list is invalid. Received: " + tag);
        }
        // Final case: local id 30, the largest value stored in INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_LAYOUTWALLETITEM: {
          if ("layout/layout_wallet_item_0".equals(tag)) {
            return new LayoutWalletItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wallet_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from the lookup table, since every matched case either
    // returns or throws.
    return null;
  }

  /**
   * Overload for a binding whose root consists of several views. It returns null for a null or
   * empty array, and only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before the table lookup, so views[0] below is never read from an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the other views in the array are not
      // examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout whose first view has no tag throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // None of the thirty local ids has a case here, so after a tag check passes the method goes
      // on to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Translates a tag such as "layout/activity_login_0" into R.layout.activity_login. A null tag or
   * a tag not in the table gives 0, the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP
   * uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Using this table is the first access to InnerLayoutIdLookup, so Java initializes that nested
    // class and fills its map at this point, not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for a missing key, and this null check must run before the Integer is
    // unboxed, or unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a local id. Only id 0 has an entry, giving "_all"; SparseArray.get
   * returns null for any other id, and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, so callers may change the list they receive
   * without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The other mapper is created fresh each time, and layouts that it maps are not among the
    // thirty handled by this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static holder, its table is filled on first access through convertBrIdToString and
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The single entry maps id 0 to "_all", so every id other than 0 returns null from
      // convertBrIdToString.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each key here is exactly the string that one
   * switch case compares against. If a key and its case string differ, a view could map to an id
   * whose binder then rejects that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized to hold its thirty entries; keys are compared with String.equals, so a tag must match
     * in full, including case and the trailing "_0".
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key follows the form "layout/" plus the layout name plus "_0", and it maps to that
      // layout's R.layout resource id.
      sKeys.put("layout/activity_change_0", com.evnemex.mcss.R.layout.activity_change);
      sKeys.put("layout/activity_login_0", com.evnemex.mcss.R.layout.activity_login);
      sKeys.put("layout/activity_msg_details_0", com.evnemex.mcss.R.layout.activity_msg_details);
      sKeys.put("layout/activity_news_notification_0", com.evnemex.mcss.R.layout.activity_news_notification);
      sKeys.put("layout/activity_notify_pwd_expired_0", com.evnemex.mcss.R.layout.activity_notify_pwd_expired);
      sKeys.put("layout/activity_pwd_0", com.evnemex.mcss.R.layout.activity_pwd);
      sKeys.put("layout/activity_query_and_refund_0", com.evnemex.mcss.R.layout.activity_query_and_refund);
      sKeys.put("layout/activity_rapid_login_0", com.evnemex.mcss.R.layout.activity_rapid_login);
      sKeys.put("layout/activity_select_branch_0", com.evnemex.mcss.R.layout.activity_select_branch);
      sKeys.put("layout/activity_transaction_0", com.evnemex.mcss.R.layout.activity_transaction);
      sKeys.put("layout/custom_toolbar_0", com.evnemex.mcss.R.layout.custom_toolbar);
      sKeys.put("layout/dialog_show_qrcode_0", com.evnemex.mcss.R.layout.dialog_show_qrcode);
      sKeys.put("layout/fragment_change_pwd_0", com.evnemex.mcss.R.layout.fragment_change_pwd);
      sKeys.put("layout/fragment_collect_0", com.evnemex.mcss.R.layout.fragment_collect);
      sKeys.put("layout/fragment_confirm_signature_0", com.evnemex.mcss.R.layout.fragment_confirm_signature);
      sKeys.put("layout/fragment_forget_pwd_0", com.evnemex.mcss.R.layout.fragment_forget_pwd);
      sKeys.put("layout/fragment_query_0", com.evnemex.mcss.R.layout.fragment_query);
      sKeys.put("layout/fragment_refund_0", com.evnemex.mcss.R.layout.fragment_refund);
      sKeys.put("layout/fragment_refund_result_0", com.evnemex.mcss.R.layout.fragment_refund_result);
      sKeys.put("layout/fragment_scan_code_0", com.evnemex.mcss.R.layout.fragment_scan_code);
      sKeys.put("layout/fragment_show_qrcode_0", com.evnemex.mcss.R.layout.fragment_show_qrcode);
      sKeys.put("layout/fragment_signpad_0", com.evnemex.mcss.R.layout.fragment_signpad);
      sKeys.put("layout/fragment_tap_to_phone_0", com.evnemex.mcss.R.layout.fragment_tap_to_phone);
      sKeys.put("layout/fragment_tap_to_phone_result_0", com.evnemex.mcss.R.layout.fragment_tap_to_phone_result);
      sKeys.put("layout/fragment_txn_result_0", com.evnemex.mcss.R.layout.fragment_txn_result);
      sKeys.put("layout/fragment_wallet_0", com.evnemex.mcss.R.layout.fragment_wallet);
      sKeys.put("layout/item_date_range_txn_list_0", com.evnemex.mcss.R.layout.item_date_range_txn_list);
      sKeys.put("layout/item_day_txn_list_0", com.evnemex.mcss.R.layout.item_day_txn_list);
      sKeys.put("layout/item_msg_list_0", com.evnemex.mcss.R.layout.item_msg_list);
      // Last entry of the thirty, matching the case for local id 30 in getDataBinder.
      sKeys.put("layout/layout_wallet_item_0", com.evnemex.mcss.R.layout.layout_wallet_item);
    }
  }
}
