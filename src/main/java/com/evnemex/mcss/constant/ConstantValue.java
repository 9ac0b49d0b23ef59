package com.evnemex.mcss.constant;

import android.content.Intent;

import com.evnemex.mcss.R;
import com.evnemex.mcss.utils.ResourceUtil;

/**
 * Values shared by the screens: the drawer menu, the fingerprint check result, the scanner state
 * and the screen density level.
 */
public class ConstantValue {

    /**
     * Drawer menu rows, in display order. getAction is the class name of the screen a row opens;
     * SERVICE sends an e-mail and LOGOUT returns to the login screen.
     */
    public enum NavMenu {
        NEWS("com.evnemex.mcss.activity.NewsNotificationActivity", R.string.nav_news, "icon_nav_news"),
        NOTIFICATION("com.evnemex.mcss.activity.NewsNotificationActivity", R.string.nav_notification, "icon_nav_notification"),
        RAPID_LOGIN("com.evnemex.mcss.activity.RapidLoginActivity", R.string.nav_rapid_login, "icon_nav_rapid_login"),
        CHANGE_PWD("com.evnemex.mcss.activity.PwdActivity", R.string.change_pwd, "icon_nav_change_pwd"),
        SERVICE(Intent.ACTION_SEND, R.string.nav_service, "icon_nav_service"),
        LOGOUT("com.evnemex.mcss.activity.LoginActivity", R.string.nav_logout, "icon_nav_logout");

        private final String action;
        private final int itemName;
        private final String drawableNameN;

        NavMenu(String action, int itemName, String drawableNameN) {
            this.action = action;
            this.itemName = itemName;
            this.drawableNameN = drawableNameN;
        }

        public String getAction() {
            return action;
        }

        public int getItemName() {
            return itemName;
        }

        /** The name of the row's drawable in its normal state. */
        public String getDrawableNameN() {
            return drawableNameN;
        }
    }

    /**
     * Result of Utility.detectFingerPrintStatus; getMsg is the text shown when it is not Pass.
     */
    public enum FingerPrintStatus {
        Pass(R.string.fingerprint_pass),
        NoDevice(R.string.fingerprint_no_device),
        NoRegisterFingerprint(R.string.fingerprint_no_register),
        NotEnableLockScreen(R.string.fingerprint_no_lock_screen);

        private final int msgId;

        FingerPrintStatus(int msgId) {
            this.msgId = msgId;
        }

        public String getMsg() {
            return ResourceUtil.getString(msgId);
        }
    }

    public enum ScannerState {
    }

    /** Screen density levels, from the highest. */
    public enum DPI {
        XXXHDPI, XXHDPI, XHDPI, HDPI, MDPI, LDPI
    }
}
