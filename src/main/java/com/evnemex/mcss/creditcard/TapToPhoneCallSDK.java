package com.evnemex.mcss.creditcard;

import android.app.Activity;
import android.os.Bundle;

import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.ResourceUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;
import com.pax.gl.pack.ITlv;

import java.util.Map;

import my.com.elnefen.ssfasstapsdk.SSFasstapSDK;

/**
 * The app's side of the ElneFen SDK: starts it with the merchant's client id, attests the phone,
 * then reads the tapped card into the transaction log and hands the transaction to the card
 * screen's sale, refund or cancel step. The STAN, invoice and KSN counters advance here.
 */
public class TapToPhoneCallSDK {
    private static final String TAG = TapToPhoneCallSDK.class.getSimpleName();
    private static TapToPhoneCallSDK instance;

    public static synchronized TapToPhoneCallSDK getInstance() {
        if (instance == null) {
            instance = new TapToPhoneCallSDK();
        }
        return instance;
    }

    public boolean initElneFenSDK(String clientId) {
        return SSFasstapSDK.getInstance().initialize(clientId);
    }

    /**
     * Attested: the terminal id is kept (a key of another terminal is then replaced) and the card
     * process starts. Otherwise the SDK's reason is shown and the main page follows.
     */
    public void runElneFenAttest(String clientId, TapToPhoneFragmentEvent event) {
        LogUtil.d(TAG, "runElneFenAttest");
        SSFasstapSDK.getInstance().getAttestationPog().attest(code -> {
            if (code == 0) {
                TradBean tradBean = TxnUtil.getWalletTradParamByWalletType("5");
                SPUtil.getInstance().putSecureTid(tradBean.getTID());
                event.doTapToPhoneProcess();
            } else {
                String msg = TapToPhoneEventCode.getAttestEventMap().get(code);
                event.doMainPageDialog(msg == null ? ResourceUtil.getString(R.string.rst_general_error) : msg);
            }
        });
    }

    /**
     * Fills the log with the transaction (and, for a refund or cancel, the original order), waits
     * for the card, checks it, then dispatches by type: 1-3 sale, 5-7 refund, 9-11 cancel.
     */
    public void runElneFenEMV(Activity activity, Bundle bundle, TapToPhoneFragmentEvent event) {
        final String txnType = bundle.getString("txnType");
        final boolean purchase = Utility.getPurchaseGroup(txnType);
        final TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        txLog.setTransactionType(txnType);
        txLog.setPeriod(bundle.getInt("txnInstPeriod"));
        txLog.setAmount(TransactionActivity.amount);
        if (!purchase) {
            OrdersBean order = QueryAndRefundActivity.OrderBean;
            txLog.setRRN(order.getRrn());
            txLog.setApproveCode(order.getAuth_id_resp());
            txLog.setField56Data(order.getField56());
            txLog.setField62Data(order.getField62());
            txLog.setField63Data(order.getField63());
        }

        event.dismissLoadingIcon();
        event.setTapToPhoneMessage("1", ResourceUtil.getString(R.string.tap_card_hint));
        event.startTimer();
        SSFasstapSDK.getInstance().getTransaction().startTransaction(txLog.getAmount(), !purchase, new SSFasstapSDK.TransactionListener() {
            @Override
            public void onCardEvent(int code) {
                String msg = TapToPhoneEventCode.getCardEventMap().get(code);
                if (code == 0) {
                    event.setTxnRunning(true);
                    event.runVibrate();
                }
                event.setTapToPhoneMessage("1", msg == null ? "" : msg);
            }

            @Override
            public void onUiEvent(int code) {
                String msg = TapToPhoneEventCode.getUIEventMap().get(code);
                event.setTapToPhoneMessage("1", msg == null ? "" : msg);
            }

            @Override
            public void onTransactionResult(int code, Map<String, byte[]> tags) {
                event.stopTimer();
                if (code != 0) {
                    String msg = TapToPhoneEventCode.getResultEventMap().get(code);
                    fail(event, msg == null ? ResourceUtil.getString(R.string.trans_failed) : msg);
                    return;
                }
                ITlv.ITlvDataObjList tlvList = TapToPhoneUnpackTags.unpackElneFenTags(activity, tags);
                if (tlvList == null || !TapToPhoneUnpackTags.unpackTagsToTxLog(activity, tlvList)) {
                    fail(event, ResourceUtil.getString(R.string.trans_card_error));
                    return;
                }
                String cardCheck = TapToPhoneServiceCheck.checkCardTypeExists(txLog.getCardType(), MainActivity.loginData.getValid_card_type());
                if (!"OK".equals(cardCheck)) {
                    fail(event, cardCheck);
                    return;
                }
                if (!purchase && !isOriginalCard(txLog)) {
                    fail(event, ResourceUtil.getString(R.string.refund_card_mismatch));
                    return;
                }

                SPUtil.getInstance().setSecureIncreKsn();
                if (purchase) {
                    event.doSaleProcess();
                    SPUtil.getInstance().setSecureIncreInvoice();
                } else if (Integer.parseInt(txnType) < 9) {
                    event.doRefundProcess();
                    SPUtil.getInstance().setSecureIncreInvoice();
                } else {
                    event.doCancelProcess();
                }
                SPUtil.getInstance().setSecureIncreStan();
            }
        });
    }

    /** The tapped card must be the one the original order was paid with. */
    private static boolean isOriginalCard(TapToPhoneTxLog txLog) {
        OrdersBean order = QueryAndRefundActivity.OrderBean;
        String track2 = ConvertUtils.decryptAesString(order.getOrder_id(), order.getTerminal_id(), order.getEn_card_no());
        if (track2 == null) {
            return false;
        }
        return TapToPhoneServiceCheck.verifyRefundPan(Utility.getSHA256Hash(track2.split("D")[0]), Utility.getSHA256Hash(txLog.getPan()));
    }

    private static void fail(TapToPhoneFragmentEvent event, String msg) {
        event.setTxnRunning(false);
        event.doErrorDialog(msg);
    }
}
