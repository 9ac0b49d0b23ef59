/*
 * Looks up MainActivity's views by id and stores them into its fields, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view. The two-argument
 * one searches any given root.
 */
package com.evnemex.mcss.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnemex.mcss.R;
import com.yyydjk.library.BannerLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // field name appears in that error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.tvLoginId = Utils.findRequiredViewAsType(source, R.id.tv_login_id, "field 'tvLoginId'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.btnSelectStore = Utils.findRequiredViewAsType(source, R.id.btn_select_store, "field 'btnSelectStore'", ImageView.class);
    target.rvStoreList = Utils.findRequiredViewAsType(source, R.id.drawer_store_list, "field 'rvStoreList'", RecyclerView.class);
    target.drawerMenuList = Utils.findRequiredViewAsType(source, R.id.drawer_menu_list, "field 'drawerMenuList'", RecyclerView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnNotificationPage = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'btnNotificationPage'", ImageButton.class);
    target.btnGoScanCode = Utils.findRequiredViewAsType(source, R.id.btn_go_scan_qrcode, "field 'btnGoScanCode'", ImageButton.class);
    target.btnGoGenCode = Utils.findRequiredViewAsType(source, R.id.btn_go_gen_qrcode, "field 'btnGoGenCode'", ImageButton.class);
    target.btnGoQueryRefund = Utils.findRequiredViewAsType(source, R.id.btn_go_txn_query, "field 'btnGoQueryRefund'", ImageButton.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.btnGoTapToPhone = Utils.findRequiredViewAsType(source, R.id.btn_go_tap_to_phone, "field 'btnGoTapToPhone'", ImageButton.class);
    // Kept as a plain View, with no type check.
    target.mainPage = Utils.findRequiredView(source, R.id.main_page, "field 'mainPage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected while MainActivity lives on.
    target.drawer = null;
    target.tvLoginId = null;
    target.tvStoreName = null;
    target.btnSelectStore = null;
    target.rvStoreList = null;
    target.drawerMenuList = null;
    target.tvVersion = null;
    target.banner = null;
    target.toolbar = null;
    target.btnNotificationPage = null;
    target.btnGoScanCode = null;
    target.btnGoGenCode = null;
    target.btnGoQueryRefund = null;
    target.tvSubtitle = null;
    target.btnGoTapToPhone = null;
    target.mainPage = null;
  }
}
