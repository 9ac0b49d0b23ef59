/*
 * Decides whether a stored order fails the checks for a refund or cancel. It returns true unless
 * every condition holds: the decrypted card number and field 55 are non-empty, and a wallet trade
 * parameter for type "5" exists. The amount and terminal ID must also match, and the order must
 * fall on today's date before 23:49:00.
 */
package com.evnemex.mcss.creditcard;

import android.text.TextUtils;

import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

public class TapToPhoneUtils {
    private static final String TAG = TapToPhoneUtils.class.getSimpleName();

    public static boolean checkRefundOrCancelTxn(int amount, OrdersBean txLog) {
        if (!TextUtils.isEmpty(ConvertUtils.decryptAesString(txLog.getOrder_id(), txLog.getTerminal_id(), txLog.getEn_card_no()))) {
            // The current timestamp and the order ID are both read as yyyyMMddHHmmss, with
            // characters 0 to 8 for the date and 8 to 14 for the time.
            String currTimeStamp = Utility.getCurrTimestampSec();
            String currYYYYMMDD = currTimeStamp.substring(0, 8);
            String currHHMMSS = currTimeStamp.substring(8, 14);
            LogUtil.d(TAG, "currYYYYMMDD: " + currYYYYMMDD);
            LogUtil.d(TAG, "currHHMMSS: " + currHHMMSS);

            String orderId = txLog.getOrder_id();
            String orderIdYYYYMMDD = orderId.substring(0, 8);
            String orderIdHHMMSS = orderId.substring(8, 14);
            LogUtil.d(TAG, "orderIdYYYYMMDD: " + orderIdYYYYMMDD);
            LogUtil.d(TAG, "orderIdHHMMSS: " + orderIdHHMMSS);

            TradBean tradParam = TxnUtil.getWalletTradParamByWalletType("5");
            if (tradParam != null) {
                LogUtil.d(TAG, "currentTID: " + tradParam.getTID());
                LogUtil.d(TAG, "originalTID: " + txLog.getTerminal_id());
                boolean isMatchAuthAmt = (amount == txLog.getAmount());                 //是否匹配交?金?
                boolean isEncryptedCardDataAvailable = !TextUtils.isEmpty(ConvertUtils.decryptAesString(txLog.getOrder_id(), txLog.getTerminal_id(), txLog.getField55()));//EncryptedCardData是否?存在
                boolean isMatchTID = txLog.getTerminal_id().equals(tradParam.getTID());                                              //交?TID是否和?前TID?致

                //是否符合交易日期限制
                boolean isMatchTxnDateLimit = (currYYYYMMDD.equals(orderIdYYYYMMDD) && currHHMMSS.compareTo("234900") < 0);
                // Returns true when any single check fails, and false only when all pass.
                return !isMatchAuthAmt || !isEncryptedCardDataAvailable || !isMatchTID || !isMatchTxnDateLimit;
            }
            return true;
        }
        return true;
    }
}
