/*
 * Keeps app settings in one private SharedPreferences file and passes credentials and tap-to-phone
 * payment values through SPSecuredUtils, giving LoginActivity.publicKey on every write there. Call
 * init(Context) before getInstance(), because getInstance only returns the object that init last
 * created and returns null before that. Plain flags and the FCM token go straight to the file
 * through private helpers that commit synchronously. The counter methods read a stored value, step
 * it with wraparound and write it back. clearData empties both stores and resets static login
 * state held by LoginActivity and MainActivity.
 */
package com.evnemex.mcss.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;

import java.util.Locale;

public class SPUtil {

    private static final String TAG = "SPUtil";

    /**
     * Set only by init. A later init replaces it, so references taken earlier keep the old object.
     */
    private static SPUtil instance;
    private SharedPreferences sp;

    /**
     * Name of the preferences file that holds every plain key declared below.
     */
    private static final String MCSS_DATA = "MCSS_DATA";

    private static final String FCM_TOKEN = "FCM_TOKEN";
    private static final String USER_ID = "USER_ID";
    private static final String USER_SECRET = "USER_SECRET";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String REMEMBER_FLAG = "REMEMBER_FLAG";
    private static final String RAPID_LOGIN = "RAPID_LOGIN";
    private static final String GO_RAPID_LOGIN = "GO_RAPID_LOGIN";
    private static final String REMIND_ANTI_VIRUS = "REMIND_ANTI_VIRUS";

    /**
     * For Tap to Phone key preference
     */
    private static final String TAP_TO_PHONE_BDK = "TAP_TO_PHONE_B";
    private static final String TAP_TO_PHONE_KSN = "TAP_TO_PHONE_K";
    private static final String TAP_TO_PHONE_TID = "TAP_TO_PHONE_T";
    private static final String TAP_TO_PHONE_STAN = "TAP_TO_PHONE_S";
    private static final String TAP_TO_PHONE_INVOICE = "TAP_TO_PHONE_I";
    private static final String TAP_TO_PHONE_TIS = "TAP_TO_PHONE_TIS";
    private static final String TAP_TO_PHONE_REVERSAL = "TAP_TO_PHONE_R";
    private static final String TAP_TO_PHONE_CHANGE_KEY = "TAP_TO_PHONE_CHANGE_KEY";

    /**
     * Because this constructor is public, callers can build extra instances outside the singleton,
     * and those instances read the same file.
     */
    public SPUtil(Context context) {
        sp = context.getSharedPreferences(MCSS_DATA, Context.MODE_PRIVATE);
    }

    public static SPUtil init(Context context) {
        instance = new SPUtil(context);
        return instance;
    }

    public static SPUtil getInstance() {
        return instance;
    }

    /**
     * commit() writes synchronously, so a get made right after it sees the new value; its boolean
     * result is ignored.
     */
    private void putData(String key, String value) {
        sp.edit()
                .putString(key, value)
                .commit();
    }

    private String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    private void putData(String key, boolean value) {
        sp.edit()
                .putBoolean(key, value)
                .commit();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putFcmToken(String token) {
        putData(FCM_TOKEN, token);
    }

    /**
     * Returns an empty string, not null, when no token has been stored.
     */
    public String getFcmToken() {
        return getString(FCM_TOKEN, "");
    }

    public void putRememberFlag(boolean remember) {
        putData(REMEMBER_FLAG, remember);
    }

    public boolean getRememberFlag() {
        return getBoolean(REMEMBER_FLAG, false);
    }

    /**
     * Turning rapid login on also turns the remember flag on, but turning it off leaves that flag
     * alone; for example, putRapidLogin(true) then putRapidLogin(false) leaves REMEMBER_FLAG true.
     */
    public void putRapidLogin(boolean rapidLogin) {
        if (rapidLogin) putRememberFlag(true);
        putData(RAPID_LOGIN, rapidLogin);
    }

    public boolean getRapidLogin() {
        return getBoolean(RAPID_LOGIN, false);
    }

    public boolean getGoRapidLogin() {
        return getBoolean(GO_RAPID_LOGIN, false);
    }

    /**
     * Can only write true; nothing here clears it except clearData.
     */
    public void setGoRapidLogin() { putData(GO_RAPID_LOGIN, true); }

    public void setRemindAntiVirus() {
        putData(REMIND_ANTI_VIRUS, true);
    }

    public boolean getRemindAntiVirus() {
        return getBoolean(REMIND_ANTI_VIRUS, false);
    }

    public void setTapToPhoneChangeKey(boolean b){
        putData(TAP_TO_PHONE_CHANGE_KEY, b);
    }

    /**
     * Unlike the other flags, this defaults to true, so it returns true until false has been
     * stored.
     */
    public boolean getTapToPhoneChangeKey(){
        return getBoolean(TAP_TO_PHONE_CHANGE_KEY, true);
    }



    /**
     * SPSecuredUtils.get returns an Object, and toString turns it into the stored text, with ""
     * used when the key is absent.
     */
    public String getSecureSessionId() {
        return SPSecuredUtils.get(SESSION_ID, "").toString();
    }

    public void putSecureSessionId(String sessionId) {
        SPSecuredUtils.put(SESSION_ID, sessionId, LoginActivity.publicKey);
    }

    /**
     * User ID
     */
    public String getSecureUsrId() {
        return SPSecuredUtils.get(USER_ID, "").toString();
    }

    public byte[] getBytesSecureUsrId() {
        return SPSecuredUtils.getBytes(USER_ID, "");
    }

    public void setSecureUserId(String usrId) {
        SPSecuredUtils.put(USER_ID, usrId, LoginActivity.publicKey);
    }

    /**
     * User Password
     */
    public String getSecureUsrPwd() {
        return SPSecuredUtils.get(USER_SECRET, "").toString();
    }

    public void setSecureUserPwd(String usrPwd) {
        SPSecuredUtils.put(USER_SECRET, usrPwd, LoginActivity.publicKey);
    }

    /**
     * For TapToPhone
     * BDK : base derivation key
     * KSN : key serial number
     * TID : terminal id
     * INVOICE : invoice number
     */
    public String getSecureBdk() {
        // Starts empty, so an exception while reading leaves "" as the result.
        String bdk = "";
        try {
            //read bdk and swap its two halves
            bdk = SPSecuredUtils.get(TAP_TO_PHONE_BDK, "").toString();

            // Only a 32-character value is swapped. setSecureBdk applies the same swap, so a round
            // trip gives back the original: setting "0123456789ABCDEFFEDCBA9876543210" stores
            // "FEDCBA98765432100123456789ABCDEF", and this method swaps it back.
            if(bdk.length() == 32){
                bdk = (bdk.substring(16) + bdk.substring(0, 16));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return bdk;
    }

    /**
     * Values of any other length are stored unchanged; unlike the getter, there is no try/catch,
     * so errors reach the caller.
     */
    public void setSecureBdk(String bdk) {
        SPSecuredUtils.put(TAP_TO_PHONE_BDK, (bdk.length() == 32 ? (bdk.substring(16) + bdk.substring(0, 16)) : bdk), LoginActivity.publicKey);
    }

    public String getSecureKsn() {
        String ksn = "";
        try {
            ksn = SPSecuredUtils.get(TAP_TO_PHONE_KSN, "").toString();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return ksn;
    }

    public void setSecureKsn(String ksn) {
        SPSecuredUtils.put(TAP_TO_PHONE_KSN, ksn, LoginActivity.publicKey);
    }

    /**
     * Increase the counter in the last 5 digits of the KSN, wrapping to 0 after 99999
     */
    public void setSecureIncreKsn(){
        // Unlike getSecureKsn, this read is not wrapped in try/catch, so its exceptions reach the
        // caller.
        String ksn = SPSecuredUtils.get(TAP_TO_PHONE_KSN, "").toString();
        // Only a 20-character KSN is changed; any other value is left as it is. The last five
        // characters are parsed as a decimal number: "…00042" becomes "…00043" and "…99999"
        // becomes "…00000". Non-digits throw NumberFormatException. Locale.ROOT keeps the padded
        // digits ASCII.
        if(!ksn.equals("") && ksn.length() == 20){
            int value = Integer.parseInt(ksn.substring(15));
            SPSecuredUtils.put(TAP_TO_PHONE_KSN, (value == 99999 ? (ksn.substring(0, 15) + String.format(Locale.ROOT, "%05d", 0)) : (ksn.substring(0, 15) + String.format(Locale.ROOT, "%05d", (value + 1)))), LoginActivity.publicKey);
        }
    }

    /**
     * For TapToPhone Increase 1 for every setting of STAN
     */
    public void setSecureIncreStan(){
        // Reads 1 when absent, and the cast expects a Long under this key. The counter runs from 1
        // to 999999 and wraps to 1, not 0; for example, 41 becomes 42 and 999999 becomes 1.
        Long stan = (Long) SPSecuredUtils.get(TAP_TO_PHONE_STAN, 1L);
        if(stan == 999999){
            SPSecuredUtils.put(TAP_TO_PHONE_STAN, 1L, LoginActivity.publicKey);
        }else {
            SPSecuredUtils.put(TAP_TO_PHONE_STAN, (stan + 1L), LoginActivity.publicKey);
        }
    }

    public Long getSecureStan(){
        // Reading does not advance the counter; it returns 1 until a value is stored.
        return (Long) SPSecuredUtils.get(TAP_TO_PHONE_STAN, 1L);
    }

    public void setSecureIncreInvoice(){
        // Same scheme as the STAN: starts at 1, goes up by one, and wraps from 999999 back to 1.
        Long invo = (Long) SPSecuredUtils.get(TAP_TO_PHONE_INVOICE, 1L);
        if(invo == 999999){
            SPSecuredUtils.put(TAP_TO_PHONE_INVOICE, 1L, LoginActivity.publicKey);
        }else {
            SPSecuredUtils.put(TAP_TO_PHONE_INVOICE, (invo + 1L), LoginActivity.publicKey);
        }
    }

    public Long getSecureInvoice(){
        return (Long) SPSecuredUtils.get(TAP_TO_PHONE_INVOICE, 1L);
    }

    public String getSecureTid() {
        String tis = "";
        try {
            // Returns "" when the terminal ID is absent or reading it fails.
            tis = SPSecuredUtils.get(TAP_TO_PHONE_TID, "").toString();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return tis;
    }

    public void putSecureTid(String tis) {
        SPSecuredUtils.put(TAP_TO_PHONE_TID, tis, LoginActivity.publicKey);
    }

    public String getSecureReversal() {
        String reversal = "";
        try {
            // Returns "" when nothing is stored or the read throws.
            reversal = SPSecuredUtils.get(TAP_TO_PHONE_REVERSAL, "").toString();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return reversal;
    }

    public void putSecureReversal(String data) {
        SPSecuredUtils.put(TAP_TO_PHONE_REVERSAL, data, LoginActivity.publicKey);
    }

    public String getSecureTisRecord() {
        String record = "";
        try {
            // Returns "" when nothing is stored or the read throws.
            record = SPSecuredUtils.get(TAP_TO_PHONE_TIS, "").toString();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return record;
    }

    public void putSecureTisRecord(String data) {
        SPSecuredUtils.put(TAP_TO_PHONE_TIS, data, LoginActivity.publicKey);
    }

    public void clearData() {
        // Clears the values kept through SPSecuredUtils as well as the plain file, so the counters
        // go back to their default of 1 and the change-key flag back to true.
        SPSecuredUtils.clear();
        sp.edit().clear().commit();

        // Also resets static login state held by the activities, so the next login does not see
        // the old serial number or login data.
        LoginActivity.SerialNumber = "";
        MainActivity.loginData = null;
    }
}
