package com.evnemex.mcss.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.evnemex.mcss.App;
import com.evnemex.mcss.creditcard.TapToPhoneGetLocation;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.gsonobjects.response.LoginData;
import com.evnemex.mcss.gsonobjects.response.NewsBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen-side helpers of the card path: a fresh transaction log, the tap's vibration and the
 * amount rows of the result page. (creditcard.TapToPhoneUtils is the refund-or-cancel check.)
 */
public class TapToPhoneUtils {

    /**
     * Resets the shared log and fills it with the merchant of wallet type "5", the login's
     * encryption values and the last location fix.
     */
    public static TapToPhoneTxLog initTransLog(LoginData loginData) {
        TapToPhoneTxLog txLog = App.getInstance().createTxLog();
        TradBean tradBean = TxnUtil.getWalletTradParamByWalletType("5");
        if (tradBean != null) {
            txLog.setMerchantID(tradBean.getMerchantid());
            txLog.setTerminalID(tradBean.getTID());
            txLog.setStoreID(tradBean.getStore_id());
            txLog.setBasStlName(tradBean.getBas_stlname());
            txLog.setMerLogoGuid(tradBean.getTis_mer_guid());
        }
        txLog.setStoreName(loginData.getStore().getStore_name());
        txLog.setEncVer(loginData.getEnc_ver());
        txLog.setEncValue(loginData.getEnc_value());
        txLog.setBankLogoGuid(loginData.getTis_bank_guid());

        String[] gps = TapToPhoneGetLocation.getGpsResult();
        txLog.setLongitude(gps[0]);
        txLog.setLatitude(gps[1]);
        return txLog;
    }

    /**
     * One short buzz when the card has been read.
     */
    public static void runVibrateManager(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * The result page's rows: the amount in bold, then the card, and the instalment or redeem
     * figures for those types.
     */
    public static List<NewsBean> getList(TapToPhoneTxLog txLog) {
        List<NewsBean> list = new ArrayList<>();
        switch (txLog.getTransactionType()) {
            case "3":
                addRow(list, "合計AMT.：", Utility.currencyNtFormat(txLog.getAmount()), true);
                addRow(list, "分期期數：", String.format(Locale.getDefault(), "%02d 期", txLog.getPeriod()), false);
                addRow(list, "首期金額：", Utility.currencyNtFormat(txLog.getFirstPeriodAmount()), false);
                addRow(list, "每期金額：", Utility.currencyNtFormat(txLog.getEachPeriodAmount()), false);
                break;
            case "2":
                addRow(list, "合計AMT.：", Utility.currencyNtFormat(txLog.getActualAmount()), true);
                addRow(list, "本次折抵點數：", String.format(Locale.getDefault(), "%d", txLog.getRedeemPoint()), false);
                addRow(list, "本次折抵金額：", Utility.currencyNtFormat(txLog.getRedeemAmount()), false);
                addRow(list, "原始金額：", Utility.currencyNtFormat(txLog.getAmount()), false);
                break;
            default:
                addRow(list, "合計AMT.：", Utility.currencyNtFormat(txLog.getAmount()), true);
                break;
        }
        addRow(list, "卡號：", Utility.maskPanRule(txLog.getPan()), false);
        addRow(list, "卡別：", txLog.getCardType(), false);
        return list;
    }

    private static void addRow(List<NewsBean> list, String title, String content, boolean bold) {
        NewsBean bean = new NewsBean();
        bean.setTITLE(title);
        bean.setCASE_CONTENT(content);
        bean.setSTART_DT(bold ? "Y" : "N");
        list.add(bean);
    }
}
