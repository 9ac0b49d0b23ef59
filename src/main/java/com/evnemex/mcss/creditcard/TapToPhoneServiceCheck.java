/*
 * Pre-checks run before a tap-to-phone transaction: NFC and location availability, whether stored
 * key data calls for a key change, whether merchant settings are present, whether a card brand is
 * in an allowed list, and whether a refund card hash matches the original sale. The methods are
 * independent and share no state of their own; changeKeyFlag reads and writes persisted values
 * through SPUtil, and the merchant check reads through TxnUtil.
 */
package com.evnemex.mcss.creditcard;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.text.TextUtils;

import com.evnemex.mcss.R;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.ResourceUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.TxnUtil;

public class TapToPhoneServiceCheck {

    private static final String TAG = "TapToPhoneGetLocation";

    /**
     * A null adapter means the device has no NFC hardware, which is reported as false, just as
     * when NFC is switched off.
     */
    public static boolean checkNfcEnable(Activity activity) {
        NfcManager nfcManager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();

        return (nfcAdapter != null && nfcAdapter.isEnabled());

    }

    /**
     * Either provider counts, matching startGpsSearch in TapToPhoneGetLocation, which falls back
     * from GPS to network.
     */
    public static boolean checkGpsEnable(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The persisted flag is sticky: once true it is returned at once, and this method never sets
     * it back to false.
     */
    public static boolean changeKeyFlag() {
        boolean tapToPhoneChangeKey = SPUtil.getInstance().getTapToPhoneChangeKey();
        if (!tapToPhoneChangeKey) {
            String ksn = SPUtil.getInstance().getSecureKsn();
            String bdk = SPUtil.getInstance().getSecureBdk();
            String tid = SPUtil.getInstance().getSecureTid();

            // A missing ksn or bdk sets the flag and reports true at once.
            if (ksn.length() == 0 || bdk.length() == 0) {
                SPUtil.getInstance().setTapToPhoneChangeKey(true);
                return true;
            } else {
                // Characters 6 to 13 of the ksn (the end index 14 is exclusive) are compared with
                // the stored tid; e.g. ksn "ABCDEF12345678XY" gives "12345678", and any other tid
                // sets the flag. A ksn shorter than 14 characters skips this check, and the method
                // returns false.
                if (ksn.length() >= 14) {
                    String dukptTid = ksn.substring(6, 14);
                    if (!dukptTid.equals(tid)) {
                        SPUtil.getInstance().setTapToPhoneChangeKey(true);
                        return true;
                    }
                }
            }

        }

        return tapToPhoneChangeKey;
    }

    /**
     * Looks up the trade settings for wallet type "5" and returns true only when they exist and
     * both merchant id and TID are non-empty; TextUtils.isEmpty treats null and "" alike.
     */
    public static boolean checkMerchantFields() {
        TradBean tradBean =
                TxnUtil
                        .getWalletTradParamByWalletType(
                                "5"
                        );
        if (tradBean != null) {
            String merchantId = tradBean.getMerchantid();
            String tid = tradBean.getTID();
            if (TextUtils.isEmpty(merchantId) || TextUtils
                    .isEmpty(tid)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the literal "OK" when cardType is found in the comma-separated cardSubType list,
     * otherwise a localized error message, so callers test the result against "OK".
     */
    public static String checkCardTypeExists(String cardType, String cardSubType) {
        String default_msg = "OK";
        java.lang.String[] supportCardType = null;
        boolean cardTypeInServerList = false;
        // A null or empty list leaves supportCardType null, so the result is the generic error.
        if (null != cardSubType && cardSubType.length() > 0) {
            supportCardType =
                    cardSubType.split(",");
            for (String localCardType : supportCardType) {
                // Only list entries are upper-cased and nothing is trimmed, so cardType must
                // already be upper case, and "VISA, JCB" yields " JCB", which never matches "JCB".
                localCardType = localCardType.toUpperCase();
                if (cardType.equals(localCardType)) {
                    cardTypeInServerList = true;
                    break;
                }
            }
        }
        if (!cardTypeInServerList) {
            default_msg = ResourceUtil.getString(R.string.cardType_error);

            // A more specific message is chosen only when the list has exactly one entry naming
            // one of four brands; e.g. cardType "JCB" with cardSubType "visa" gives the visa-only
            // message, while cardType "AMEX" with "visa,jcb" keeps the generic one.
            if (supportCardType != null && supportCardType.length == 1) {
                if (supportCardType[0]
                        .equalsIgnoreCase("VISA")) {
                    default_msg = ResourceUtil.getString(R.string.visa_cardType_only);
                } else if (supportCardType[0]
                        .equalsIgnoreCase("MASTERCARD")) {
                    default_msg = ResourceUtil.getString(R.string.mastercard_cardType_only);
                } else if (supportCardType[0]
                        .equalsIgnoreCase("JCB")) {
                    default_msg = ResourceUtil.getString(R.string.jcb_cardType_only);
                } else if (supportCardType[0]
                        .equalsIgnoreCase("DISCOVER")) {
                    default_msg = ResourceUtil.getString(R.string.discover_cardType_only);
                }
            }
        }

        return default_msg;
    }

    /**
     * Returns true only when both values are non-null and equal; the comparison is exact and
     * case-sensitive, so the two hashes must share the same letter case.
     */
    public static boolean verifyRefundPan(String apiOrgSalePan, String apiRefundSha256Pan) {

        if (apiOrgSalePan != null && apiRefundSha256Pan != null) {

            // Card number hashes are not written to the log
            LogUtil.d(TAG, "Api OrgSale Sha256 Pan: ***");
            LogUtil.d(TAG, "Api Refund Sha256 Pan: ***");

            if (apiOrgSalePan.equals(apiRefundSha256Pan)) {
                return true;
            }
        }

        return false;

    }

}
