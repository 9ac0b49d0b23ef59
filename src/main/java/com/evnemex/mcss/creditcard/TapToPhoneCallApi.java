/*
 * Sends tap-to-phone card transactions and their follow-up messages to the /TapOnPhoneAPI
 * endpoints, and reports each outcome through the caller's event object. Each call method builds
 * an inner request and wraps it in a JSON envelope whose data field is AES-encrypted with a
 * timestamp and a key value. It posts the envelope asynchronously through ApiTapToPhone and maps
 * the reply to success, failure or failureHttp. State is shared through SPUtil secure storage
 * (reversal and TIS records, STAN, BDK, KSN, change-key flag), MainActivity.loginData, the
 * CrossUtils and ExPOSUtils singletons and QueryAndRefundActivity.OrderBean. An A0 reply sets the
 * change-key flag, so the next callBdkApi fetches and stores a new key.
 */
package com.evnemex.mcss.creditcard;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.api.ApiTapToPhone;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.gsonobjects.request.GenTapToPhoneRequest;
import com.evnemex.mcss.gsonobjects.request.GenTapToPhoneReversalRequest;
import com.evnemex.mcss.gsonobjects.request.GenTapToPhoneTisRequest;
import com.evnemex.mcss.gsonobjects.request.RequestSendEmail;
import com.evnemex.mcss.gsonobjects.response.GenTapToPhoneData;
import com.evnemex.mcss.gsonobjects.response.GenTapToPhoneTisData;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.HashMap;
import java.util.Locale;

public class TapToPhoneCallApi {

    private final static String TAG = TapToPhoneCallApi.class.getSimpleName();

    /**
     * Resends the stored reversal record, if there is one. If the stored record is empty, nothing
     * is pending, so success fires at once and no request is sent. Otherwise the record is
     * encrypted with the login key and a fresh timestamp and posted to the reversal endpoint. Only
     * result code 000 clears the record, so any other code or an HTTP failure leaves it stored for
     * a later attempt.
     */
    public static void callReversalApi(Activity activity, TapToPhoneApiEvent getEvent) {
        String reversalRecord = SPUtil.getInstance().getSecureReversal();
        // equals is called on the returned value, so getSecureReversal must return a non-null
        // string.
        if (!reversalRecord.equals("")) {
            String encVer = MainActivity.loginData.getEnc_ver();
            String encValue = MainActivity.loginData.getEnc_value();
            String orderTime = Utility.getCurrTimestampSec();
            // The same orderTime goes to encryptAesString and to order_time below, so the
            // encryption time and the sent order time always match within one request.
            String data = ConvertUtils.encryptAesString(orderTime, encValue, reversalRecord);

            CrossUtils cross = CrossUtils.getInstance();
            GenTapToPhoneReversalRequest mcssReversalRequest = new GenTapToPhoneReversalRequest();
            mcssReversalRequest.setOrder_time(orderTime);
            mcssReversalRequest.setEnc_ver(encVer);
            // The cross-app identifiers are read from the CrossUtils singleton at call time, so
            // they reflect whichever cross-app session is current then.
            mcssReversalRequest.setCross_app_id(cross.getCrossInfo().getCross_app_id());
            mcssReversalRequest.setCross_app_orderid(cross.getCrossInfo().getCross_app_orderid());
            mcssReversalRequest.setCross_app_store_id(cross.getCrossInfo().getCross_app_store_id());
            mcssReversalRequest.setData(data);
            String mcssJsonString = GenTapToPhoneReversalRequest.ObjectToJsonStr(mcssReversalRequest);
            LogUtil.d(TAG, "ReversalApi mcssJsonString: " + mcssJsonString);
            // asyncExecute returns before the reply arrives, so this method's return says nothing
            // about the outcome. Each listener path ends in one getEvent call.
            new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/reversal").asyncExecute(new RestGetJson.Listener() {
                @Override
                public void success(ResponseBean response) {
                    String code = response.getResult_code();
                    String message = response.getResult_msg();
                    // The record is cleared before success is reported, so a listener that chains
                    // another call already sees no pending reversal.
                    if ("000".equals(code)) {
                        Utility.cleanReversalRecord();
                        getEvent.success("");
                    } else {
                        // The failure text is the localized reversal-error string followed
                        // directly by the server's result_msg.
                        getEvent.failure(activity.getString(R.string.trans_reversal_error) + message);
                    }
                    LogUtil.d(TAG, "ReversalApi code: " + code + ", message: " + message);
                }
                @Override
                public void failure() {
                    // A transport failure reports an empty string and leaves the stored record
                    // untouched.
                    getEvent.failureHttp("");
                }
            });
        } else {
            getEvent.success("");
        }
    }

    /**
     * Resends a TIS record that callTisApi saved before its own send, posting it to the same tis
     * endpoint with a fresh timestamp. As in callReversalApi, an empty record means nothing is
     * pending and success fires at once. Only code 000 clears the record.
     */
    public static void callResendTisApi(Activity activity, TapToPhoneApiEvent getEvent) {
        final String tisRecord = SPUtil.getInstance().getSecureTisRecord();
        if (!tisRecord.equals("")) {
            String encVer = MainActivity.loginData.getEnc_ver();
            String encValue = MainActivity.loginData.getEnc_value();
            String orderTime = Utility.getCurrTimestampSec();
            // The stored record is the plain TisData JSON, so it is encrypted here with the
            // current login key, not with the key that was active when it was saved.
            String data = ConvertUtils.encryptAesString(orderTime, encValue, tisRecord);

            GenTapToPhoneTisRequest mcssTisRequest = new GenTapToPhoneTisRequest();
            mcssTisRequest.setOrder_time(orderTime);
            mcssTisRequest.setEnc_ver(encVer);
            mcssTisRequest.setData(data);
            String mcssJsonString = GenTapToPhoneTisRequest.ObjectToJsonStr(mcssTisRequest);
            LogUtil.d(TAG, "ResendTisApi mcssJsonString: " + mcssJsonString);
            new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/tis").asyncExecute(new RestGetJson.Listener() {
                @Override
                public void success(ResponseBean response) {
                    String code = response.getResult_code();
                    String message = response.getResult_msg();
                    // Any code other than 000 keeps the record and reports the localized TIS error
                    // followed by the server message.
                    if ("000".equals(code)) {
                        Utility.cleanTisRecord();
                        getEvent.success("");
                    } else {
                        getEvent.failure(activity.getString(R.string.trans_tis_error) + message);
                    }
                    LogUtil.d(TAG, "resendTisApi code: " + code + ", message: " + message);
                }
                @Override
                public void failure() {
                    getEvent.failureHttp("");
                }
            });
        } else {
            getEvent.success("");
        }
    }

    /**
     * Fetches a new key from the host when TapToPhoneServiceCheck.changeKeyFlag() is true;
     * otherwise it reports success at once. It stamps txLog with the current time, the stored STAN
     * and transaction type 4, packs an ISO 8583 key request and sends it to the pay endpoint with
     * amount and period zero. On an approved reply it derives the key and stores it with a KSN. It
     * then clears the flag.
     */
    public static void callBdkApi(Activity activity, TapToPhoneTxLog txLog, TapToPhoneApiEvent getEvent) {
        if (TapToPhoneServiceCheck.changeKeyFlag()) {
            CrossUtils cross = CrossUtils.getInstance();
            Long stan = SPUtil.getInstance().getSecureStan();
            String orderTime = Utility.getCurrTimestampSec();
            // txLog is changed in place, so the caller's log object still carries this timestamp,
            // STAN and type after the call.
            txLog.setTimestamp(orderTime);
            txLog.setSTAN(stan);
            txLog.setTransactionType("4");
            byte[] isoArray = TapToPhonePackIso8583.generateIso8583ForBdk(txLog);
            String isoString = ConvertUtils.byteArrayToHexString(isoArray);
            txLog.setIso8583(isoString);

            GenTapToPhoneRequest.TapToPhoneReqData mcssReqData = new GenTapToPhoneRequest.TapToPhoneReqData();
            mcssReqData.setOrder_id(txLog.getTimestamp());
            mcssReqData.setTrans_type(txLog.getTransactionType());
            mcssReqData.setPeriod(0);
            mcssReqData.setMerchantid(txLog.getMerchantID());
            mcssReqData.setTerminal_id(txLog.getTerminalID());
            mcssReqData.setAmount(0);
            mcssReqData.setStore_id(txLog.getStoreID());
            mcssReqData.setStore_name(txLog.getStoreName());
            // The card-related fields are set to empty strings rather than left null, so Gson
            // writes them as "" instead of omitting them.
            mcssReqData.setUser_info("");
            mcssReqData.setCard_type("");
            mcssReqData.setIs_token_pay("0");
            mcssReqData.setHashedPan("");
            mcssReqData.setLongitude(txLog.getLongitude());
            mcssReqData.setLatitude(txLog.getLatitude());
            mcssReqData.setISO8583(txLog.getIso8583());
            mcssReqData.setField55("");
            mcssReqData.setField62("");
            String jsonString = GenTapToPhoneRequest.TapToPhoneReqData.ObjectToJsonStr(mcssReqData);

            GenTapToPhoneRequest mcssTapToPhoneRequest = new GenTapToPhoneRequest();
            mcssTapToPhoneRequest.setOrder_time(txLog.getTimestamp());
            mcssTapToPhoneRequest.setCross_app_id(cross.getCrossInfo().getCross_app_id());
            mcssTapToPhoneRequest.setCross_app_orderid(cross.getCrossInfo().getCross_app_orderid());
            mcssTapToPhoneRequest.setCross_app_store_id(cross.getCrossInfo().getCross_app_store_id());
            mcssTapToPhoneRequest.setEnc_ver(txLog.getEncVer());
            // orderTime and txLog's timestamp are the same value here, so the encryption time
            // matches order_time.
            String encData = ConvertUtils.encryptAesString(orderTime, txLog.getEncValue(), jsonString);
            mcssTapToPhoneRequest.setData(encData);
            String mcssJsonString = GenTapToPhoneRequest.ObjectToJsonStr(mcssTapToPhoneRequest);
            // setSecureIncreStan runs after the STAN was read and packed above and before the
            // send. It runs whatever the reply turns out to be.
            SPUtil.getInstance().setSecureIncreStan();
            LogUtil.d(TAG, "BdkApi mcssJsonString: " + mcssJsonString);
            new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/pay").asyncExecute(new RestGetJson.Listener() {
                @Override
                public void success(ResponseBean response) {
                    // A field-39 code missing from this map yields null; the failure text then
                    // uses the generic field-39 error string.
                    HashMap<String, String> f39ResponseCodeMap = TapToPhoneEventCode.getField39ResponseCodeMap();
                    String code = response.getResult_code();
                    String message = response.getResult_msg();
                    LogUtil.d(TAG, "BdkApi code:" + code + ", message:" + message);
                    // Parsing and key derivation sit inside this try. A malformed reply, a null
                    // field, or a field too short for substring therefore ends as failure with the
                    // server message instead of escaping the callback.
                    try {
                        // A reply needs both a data object and result code 000 to be parsed.
                        // Otherwise only the server message is reported.
                        if (response.getDataJsnObj() != null && "000".equals(code)) {
                            Gson gson = new Gson();
                            String data = response.getDataJsnObj().toString();
                            GenTapToPhoneData bdkData = gson.fromJson(data, GenTapToPhoneData.class);
                            // The response carries the key material, so its content is not logged
                            LogUtil.d(TAG, "BdkApi return data received");

                            String p39 = bdkData.getP_39();
                            String f39Message = f39ResponseCodeMap.get(p39);
                            // Only field-39 code 00 stores a key. Any other code, for example 05,
                            // reports "(05)" followed by its mapped text or the generic error, and
                            // leaves the change-key flag set so the next call tries again.
                            if ("00".equals(p39)) {
                                // The string built here takes fixed-length prefixes: 6 characters
                                // each from P_11, P_03 and P_12, 4 each from P_13 and P_24, and 6
                                // from param at 32-38. That gives 6+6+6+4+4+6 = 32 characters.
                                StringBuilder sb = new StringBuilder();
                                // unpackTagP4 must return at least 38 characters. Offsets 0-16 and
                                // 16-32 are decrypted below, and 32-38 feed the string above.
                                String param = TapToPhonePackIso8583.unpackTagP4(bdkData.getP_58());
                                sb.append(bdkData.getP_11().substring(0, 6));
                                sb.append(bdkData.getP_03().substring(0, 6));
                                sb.append(bdkData.getP_12().substring(0, 6));
                                sb.append(bdkData.getP_13().substring(0, 4));
                                sb.append(bdkData.getP_24().substring(0, 4));
                                sb.append(param.substring(32, 38));
                                // Each 16-character half of param is passed to decryptTripleDes
                                // together with the assembled string. The two hex results are
                                // joined below to form the stored BDK.
                                byte[] des1KeyBcd = TapToPhoneDukpt.decryptTripleDes(ConvertUtils.str2Bcd(sb.toString()), ConvertUtils.str2Bcd(param.substring(0, 16)), false);
                                byte[] des2KeyBcd = TapToPhoneDukpt.decryptTripleDes(ConvertUtils.str2Bcd(sb.toString()), ConvertUtils.str2Bcd(param.substring(16, 32)), false);
                                String bdk = ConvertUtils.byteArrayToHexString(des1KeyBcd) + ConvertUtils.byteArrayToHexString(des2KeyBcd);
                                // The KSN wraps the terminal ID in fixed leading and trailing
                                // text, so its length follows the terminal ID's length.
                                String ksn = "01001B" + txLog.getTerminalID() + "E00000";

                                // All three writes finish before success fires, so a follow-up
                                // sale sees the new BDK and KSN, and callBdkApi then finds the
                                // flag cleared.
                                SPUtil.getInstance().setSecureBdk(bdk);
                                SPUtil.getInstance().setTapToPhoneChangeKey(false);
                                SPUtil.getInstance().setSecureKsn(ksn);

                                getEvent.success("");
                            } else {
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                            }
                        } else {
                            getEvent.failure(message);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        getEvent.failure(message);
                    }
                    // autoCloseCrossAndReturnIfNeed runs after every parsed reply, whether
                    // approved, declined or ending in an exception, but not after an HTTP failure.
                    cross.autoCloseCrossAndReturnIfNeed();
                }
                @Override
                public void failure() {
                    getEvent.failureHttp("");
                }
            });
        } else {
            getEvent.success("");
        }
    }

    /**
     * Sends a sale using the timestamp, STAN, invoice and card data the caller already put on
     * txLog; this method sets none of them itself. On an 00 reply it copies the host's time, date,
     * approval code, URL, invoice carriers and RRN back into txLog before calling success, so
     * listeners read the updated log.
     */
    public static void callSaleApi(Activity activity, TapToPhoneTxLog txLog, TapToPhoneApiEvent getEvent) {
        CrossUtils cross = CrossUtils.getInstance();
        byte[] isoArray = TapToPhonePackIso8583.generateIso8583ForSale(txLog);
        String isoString = ConvertUtils.byteArrayToHexString(isoArray);
        txLog.setIso8583(isoString);

        GenTapToPhoneRequest.TapToPhoneReqData mcssReqData = new GenTapToPhoneRequest.TapToPhoneReqData();
        mcssReqData.setOrder_id(txLog.getTimestamp());
        mcssReqData.setTrans_type(txLog.getTransactionType());
        mcssReqData.setPeriod(txLog.getPeriod());
        mcssReqData.setMerchantid(txLog.getMerchantID());
        mcssReqData.setTerminal_id(txLog.getTerminalID());
        mcssReqData.setAmount(txLog.getAmount());
        mcssReqData.setStore_id(txLog.getStoreID());
        mcssReqData.setStore_name(txLog.getStoreName());
        // User_info carries only the last four PAN characters: a PAN ending in 1234 gives "1234",
        // and a PAN shorter than four characters gives "". getPan must not return null.
        String pan = (txLog.getPan().length() >= 4) ? txLog.getPan().substring(txLog.getPan().length() - 4) : "";
        mcssReqData.setUser_info(pan);
        mcssReqData.setCard_type(txLog.getCardType());
        mcssReqData.setIs_token_pay(txLog.getTokenPayFlag());
        // Track 2 and field 55 data are encrypted with the terminal ID as key input rather than
        // encValue. They are then encrypted again as part of the whole payload below.
        mcssReqData.setHashedPan(ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getTerminalID(), txLog.getTrack2()));
        mcssReqData.setLongitude(txLog.getLongitude());
        mcssReqData.setLatitude(txLog.getLatitude());
        mcssReqData.setISO8583(txLog.getIso8583());
        mcssReqData.setField55(ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getTerminalID(), txLog.getField55Data()));
        // The invoice number is zero-padded to six digits, so 42 becomes "000042"; a value of
        // 1000000 or more keeps all its digits.
        mcssReqData.setField62(String.format(Locale.getDefault(),"%06d", txLog.getInvoiceNo()));
        String jsonString = GenTapToPhoneRequest.TapToPhoneReqData.ObjectToJsonStr(mcssReqData);

        GenTapToPhoneRequest mcssTapToPhoneRequest = new GenTapToPhoneRequest();
        mcssTapToPhoneRequest.setCross_app_id(cross.getCrossInfo().getCross_app_id());
        mcssTapToPhoneRequest.setCross_app_orderid(cross.getCrossInfo().getCross_app_orderid());
        mcssTapToPhoneRequest.setCross_app_store_id(cross.getCrossInfo().getCross_app_store_id());
        mcssTapToPhoneRequest.setOrder_time(txLog.getTimestamp());
        mcssTapToPhoneRequest.setEnc_ver(txLog.getEncVer());
        String encData = ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getEncValue(), jsonString);
        mcssTapToPhoneRequest.setData(encData);
        String mcssJsonString = GenTapToPhoneRequest.ObjectToJsonStr(mcssTapToPhoneRequest);
        LogUtil.d(TAG, "TapToPhoneSaleApi mcssJsonString: " + mcssJsonString);
        new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/pay").asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                HashMap<String, String> f39ResponseCodeMap = TapToPhoneEventCode.getField39ResponseCodeMap();
                String data = "";
                String code = responseBean.getResult_code();
                String message = responseBean.getResult_msg();
                // Without a data object or code 000, only the server message is reported and the
                // cross app is not auto-closed.
                if (responseBean.getDataJsnObj() != null && "000".equals(code)) {
                    Gson gson = new Gson();
                    data = responseBean.getDataJsnObj().toString();
                    GenTapToPhoneData saleData = gson.fromJson(data, GenTapToPhoneData.class);
                    String p39 = saleData.getP_39();
                    // A parsed reply without field 39 fails with the generic field-39 text.
                    if (p39 != null) {
                        String f39Message = f39ResponseCodeMap.get(p39);
                        // Any reply carrying field 39, approved or declined, clears the stored
                        // reversal record, so callReversalApi will not resend one for this sale.
                        Utility.cleanReversalRecord();
                        switch (p39) {
                            case "00":
                                //交易成功
                                txLog.setTime(saleData.getP_12());
                                txLog.setMMdd(saleData.getP_13());
                                txLog.setYYYY(saleData.getP_15());
                                txLog.setApproveCode(saleData.getP_38());
                                txLog.setUrl(saleData.getUrl());
                                txLog.setInvoiceCarriers(TapToPhonePackIso8583.unpackTagMA(saleData.getP_58()));
                                //處理各類型field63 欄位內容
                                if (txLog.getTransactionType().equals("3")) {
                                    //分期需要設定rrn與field63 內容
                                    txLog.setRRN(saleData.getP_37());
                                    // For type 3, field 63 is hex-decoded and read only when it is
                                    // exactly 64 characters. It holds five 12-digit amounts at
                                    // 2-14, 14-26, 26-38, 38-50 and 50-62, each divided by 100 in
                                    // integer arithmetic, so "000000012345" becomes 123. Each
                                    // slice must fit an int, or parseInt throws outside any catch.
                                    String f63 = ConvertUtils.getHexToString(saleData.getP_63());
                                    if (f63 != null) {
                                        // Any other length, or a null decode, leaves these txLog
                                        // fields as they were without reporting an error.
                                        if (f63.length() == 64) {
                                            txLog.setFirstPeriodAmount(Integer.parseInt(f63.substring(2, 14)) / 100);
                                            txLog.setEachPeriodAmount(Integer.parseInt(f63.substring(14, 26)) / 100);
                                            txLog.setFee(Integer.parseInt(f63.substring(26, 38)) / 100);
                                            txLog.setFirstPeriodFee(Integer.parseInt(f63.substring(38, 50)) / 100);
                                            txLog.setEachPeriodFee(Integer.parseInt(f63.substring(50, 62)) / 100);
                                        }
                                    }
                                } else if (txLog.getTransactionType().equals("2")) {
                                    //折抵需要設定rrn與field56 內容
                                    String f56 = ConvertUtils.getHexToString(saleData.getP_56());
                                    // For type 2, field 56 is read only at exactly 51 characters,
                                    // and character 0 is skipped. 1-13 is the 12-character RRN;
                                    // 13-20 and 44-51 are 7-digit point counts kept whole; 20-32
                                    // and 32-44 are 12-digit amounts divided by 100, so
                                    // "000000050000" gives 500.
                                    if (f56 != null) {
                                        if (f56.length() == 51) {
                                            txLog.setRRN(f56.substring(1, 13));
                                            txLog.setRedeemPoint(Integer.parseInt(f56.substring(13, 20)));
                                            txLog.setRedeemAmount(Integer.parseInt(f56.substring(20, 32)) / 100);
                                            txLog.setActualAmount(Integer.parseInt(f56.substring(32, 44)) / 100);
                                            txLog.setBalancePoint(Integer.parseInt(f56.substring(44, 51)));
                                        }
                                    }
                                } else {
                                    // All other transaction types take the RRN straight from P_37.
                                    txLog.setRRN(saleData.getP_37());
                                }
                                // success receives the map's text for 00, which is null if the map
                                // has no such key.
                                getEvent.success(f39ResponseCodeMap.get(p39));
                                break;
                            case "A0":
                                // A0 sets the change-key flag, so the next callBdkApi requests a
                                // new key. The failure text follows the same "(code)" plus message
                                // pattern as other declines.
                                SPUtil.getInstance().setTapToPhoneChangeKey(true);
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                                break;
                            default:
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                                break;
                        }
                    } else {
                        getEvent.failure(activity.getString(R.string.trans_f39_error));
                    }
                    // The cross app auto-close runs for every parsed 000 reply, including declines
                    // and replies without field 39.
                    cross.autoCloseCrossAndReturnIfNeed();
                } else {
                    getEvent.failure(message);
                }
                // data is still "" in this log line when the reply was not parsed.
                LogUtil.d(TAG, "TapToPhoneApi data: " + data);
                LogUtil.d(TAG, "TapToPhoneApi code: " + code + ", message: " + message);
            }
            @Override
            public void failure() {
                getEvent.failureHttp("");
            }
        });
    }

    /**
     * Sends a refund of the order held in QueryAndRefundActivity.OrderBean, whose order ID and
     * transaction type become original_id and trans_type. Before packing the ISO 8583 message it
     * stamps txLog with a timestamp, the stored STAN and the stored invoice number. This method
     * advances neither counter.
     */
    public static void callRefundApi(Activity activity, TapToPhoneTxLog txLog, TapToPhoneApiEvent getEvent) {
        ExPOSUtils exPOS = ExPOSUtils.getInstance();
        CrossUtils cross = CrossUtils.getInstance();
        // OrderBean is a static field read at call time, so it must already hold the selected
        // order.
        final String originalID = QueryAndRefundActivity.OrderBean.getOrder_id();
        final String transType = QueryAndRefundActivity.OrderBean.getTrans_type();
        String orderTime = Utility.getCurrTimestampSec();
        Long stan = SPUtil.getInstance().getSecureStan();
        Long invoiceNo = SPUtil.getInstance().getSecureInvoice();
        // In ExPOS mode the ExPOS request's order ID replaces the clock time. The refund's
        // timestamp, order_id and encryption time all follow that value.
        orderTime = (exPOS.isExPOS()) ? exPOS.getRequest().getOrder_id() : orderTime;
        txLog.setTimestamp(orderTime);
        txLog.setSTAN(stan);
        txLog.setInvoiceNo(invoiceNo);

        byte[] isoArray = TapToPhonePackIso8583.generateIso8583ForRefund(txLog);
        String isoString = ConvertUtils.byteArrayToHexString(isoArray);
        txLog.setIso8583(isoString);

        GenTapToPhoneRequest.TapToPhoneReqData mcssReqData = new GenTapToPhoneRequest.TapToPhoneReqData();
        mcssReqData.setOrder_id(txLog.getTimestamp());
        mcssReqData.setOriginal_id(originalID);
        // trans_type comes from the original order, while the branch in the callback switches on
        // txLog's own transaction type.
        mcssReqData.setTrans_type(transType);
        mcssReqData.setPeriod(txLog.getPeriod());
        mcssReqData.setMerchantid(txLog.getMerchantID());
        mcssReqData.setTerminal_id(txLog.getTerminalID());
        mcssReqData.setAmount(txLog.getAmount());
        mcssReqData.setStore_id(txLog.getStoreID());
        mcssReqData.setStore_name(txLog.getStoreName());
        String pan = (txLog.getPan().length() >= 4) ? txLog.getPan().substring(txLog.getPan().length() - 4) : "";
        mcssReqData.setUser_info(pan);
        mcssReqData.setCard_type(txLog.getCardType());
        mcssReqData.setIs_token_pay(txLog.getTokenPayFlag());
        mcssReqData.setHashedPan(ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getTerminalID(), txLog.getTrack2()));
        mcssReqData.setISO8583(txLog.getIso8583());
        String jsonString = GenTapToPhoneRequest.TapToPhoneReqData.ObjectToJsonStr(mcssReqData);

        GenTapToPhoneRequest mcssTapToPhoneRequest = new GenTapToPhoneRequest();
        mcssTapToPhoneRequest.setCross_app_id(cross.getCrossInfo().getCross_app_id());
        mcssTapToPhoneRequest.setCross_app_orderid(cross.getCrossInfo().getCross_app_orderid());
        // Refunds also send the cross app's original order ID alongside the current one.
        mcssTapToPhoneRequest.setCross_app_orderid_ori(cross.getCrossInfo().getCross_app_orderid_ori());
        mcssTapToPhoneRequest.setCross_app_store_id(cross.getCrossInfo().getCross_app_store_id());
        mcssTapToPhoneRequest.setOrder_time(txLog.getTimestamp());
        mcssTapToPhoneRequest.setEnc_ver(txLog.getEncVer());
        String encData = ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getEncValue(), jsonString);
        mcssTapToPhoneRequest.setData(encData);
        String mcssJsonString = GenTapToPhoneRequest.ObjectToJsonStr(mcssTapToPhoneRequest);
        LogUtil.d(TAG, "TapToPhoneRefundApi mcssJsonString: " + mcssJsonString);
        new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/refund").asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                HashMap<String, String> f39ResponseCodeMap = TapToPhoneEventCode.getField39ResponseCodeMap();
                String data = "";
                String code = responseBean.getResult_code();
                String message = responseBean.getResult_msg();
                if (responseBean.getDataJsnObj() != null && "000".equals(code)) {
                    Gson gson = new Gson();
                    data = responseBean.getDataJsnObj().toString();
                    GenTapToPhoneData refundData = gson.fromJson(data, GenTapToPhoneData.class);
                    String p39 = refundData.getP_39();
                    if (p39 != null) {
                        String f39Message = f39ResponseCodeMap.get(p39);
                        // Any reply with field 39 clears the stored reversal record, as in the
                        // sale path.
                        Utility.cleanReversalRecord();
                        switch (p39) {
                            case "00":
                                txLog.setTime(refundData.getP_12());
                                txLog.setMMdd(refundData.getP_13());
                                txLog.setYYYY(refundData.getP_15());
                                txLog.setApproveCode(refundData.getP_38());
                                txLog.setUrl(refundData.getUrl());
                                txLog.setInvoiceCarriers(TapToPhonePackIso8583.unpackTagMA(refundData.getP_58()));
                                //處理各類型field63 欄位內容
                                if (txLog.getTransactionType().equals("6")) {
                                    //分期需要設定rrn與field63 內容
                                    txLog.setRRN(refundData.getP_37());
                                    // Type 6 reads field 63 like the sale installment branch but
                                    // also takes the period count from characters 0-2, so "03"
                                    // sets period 3, overwriting txLog's value.
                                    String f63 = ConvertUtils.getHexToString(refundData.getP_63());
                                    if (f63 != null) {
                                        if (f63.length() == 64) {
                                            txLog.setPeriod(Integer.parseInt(f63.substring(0, 2)));
                                            txLog.setFirstPeriodAmount(Integer.parseInt(f63.substring(2, 14)) / 100);
                                            txLog.setEachPeriodAmount(Integer.parseInt(f63.substring(14, 26)) / 100);
                                            txLog.setFee(Integer.parseInt(f63.substring(26, 38)) / 100);
                                            txLog.setFirstPeriodFee(Integer.parseInt(f63.substring(38, 50)) / 100);
                                            txLog.setEachPeriodFee(Integer.parseInt(f63.substring(50, 62)) / 100);
                                        }
                                    }
                                } else if (txLog.getTransactionType().equals("7")) {
                                    //折抵需要設定rrn與field56 內容
                                    String f56 = ConvertUtils.getHexToString(refundData.getP_56());
                                    // Type 7 parses field 56 with the same 51-character layout as
                                    // the sale redeem branch.
                                    if (f56 != null) {
                                        if (f56.length() == 51) {
                                            txLog.setRRN(f56.substring(1, 13));
                                            txLog.setRedeemPoint(Integer.parseInt(f56.substring(13, 20)));
                                            txLog.setRedeemAmount(Integer.parseInt(f56.substring(20, 32)) / 100);
                                            txLog.setActualAmount(Integer.parseInt(f56.substring(32, 44)) / 100);
                                            txLog.setBalancePoint(Integer.parseInt(f56.substring(44, 51)));
                                        }
                                    }
                                } else {
                                    txLog.setRRN(refundData.getP_37());
                                }
                                // success receives the mapped text for 00, which may be null.
                                getEvent.success(f39ResponseCodeMap.get(p39));
                                break;
                            case "A0":
                                // A0 sets the change-key flag so the next callBdkApi fetches a new
                                // key.
                                SPUtil.getInstance().setTapToPhoneChangeKey(true);
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                                break;
                            default:
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                                break;
                        }
                    } else {
                        getEvent.failure(activity.getString(R.string.trans_f39_error));
                    }
                } else {
                    // A non-000 code or missing data reports only the server message.
                    getEvent.failure(message);
                }
                LogUtil.d(TAG, "TapToPhoneRefundApi data    :" + data);
                LogUtil.d(TAG, "TapToPhoneRefundApi code    :" + code);
                LogUtil.d(TAG, "TapToPhoneRefundApi message :" + message);
            }
            @Override
            public void failure() {
                getEvent.failureHttp("");
            }
        });
    }

    /**
     * Cancels the order held in QueryAndRefundActivity.OrderBean, building the same payload as
     * callRefundApi but posting to the cancel endpoint. The invoice number is not taken from
     * storage: it is parsed from the field 62 text already on txLog. ExPOS mode replaces the
     * timestamp with the external order ID.
     */
    public static void callCancelApi(Activity activity, TapToPhoneTxLog txLog, TapToPhoneApiEvent getEvent) {
        ExPOSUtils exPOS = ExPOSUtils.getInstance();
        CrossUtils cross = CrossUtils.getInstance();
        final String originalID = QueryAndRefundActivity.OrderBean.getOrder_id();
        final String transType = QueryAndRefundActivity.OrderBean.getTrans_type();
        String orderTime = Utility.getCurrTimestampSec();
        Long stan = SPUtil.getInstance().getSecureStan();
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric field 62
        // data, before any request is built. For example, "000042" gives 42.
        Long invoiceNo = Long.parseLong(txLog.getField62Data());
        // In ExPOS mode the external order ID drives the timestamp, order_id and encryption time.
        orderTime = (exPOS.isExPOS()) ? exPOS.getRequest().getOrder_id() : orderTime;
        txLog.setTimestamp(orderTime);
        txLog.setSTAN(stan);
        txLog.setInvoiceNo(invoiceNo);

        byte[] isoArray = TapToPhonePackIso8583.generateIso8583ForCancel(txLog);
        String isoString = ConvertUtils.byteArrayToHexString(isoArray);
        txLog.setIso8583(isoString);

        GenTapToPhoneRequest.TapToPhoneReqData mcssReqData = new GenTapToPhoneRequest.TapToPhoneReqData();
        mcssReqData.setOrder_id(txLog.getTimestamp());
        mcssReqData.setOriginal_id(originalID);
        mcssReqData.setTrans_type(transType);
        mcssReqData.setPeriod(txLog.getPeriod());
        mcssReqData.setMerchantid(txLog.getMerchantID());
        mcssReqData.setTerminal_id(txLog.getTerminalID());
        mcssReqData.setAmount(txLog.getAmount());
        mcssReqData.setStore_id(txLog.getStoreID());
        mcssReqData.setStore_name(txLog.getStoreName());
        String pan = (txLog.getPan().length() >= 4) ? txLog.getPan().substring(txLog.getPan().length() - 4) : "";
        mcssReqData.setUser_info(pan);
        mcssReqData.setCard_type(txLog.getCardType());
        mcssReqData.setIs_token_pay(txLog.getTokenPayFlag());
        mcssReqData.setHashedPan(ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getTerminalID(), txLog.getTrack2()));
        mcssReqData.setISO8583(txLog.getIso8583());
        String jsonString = GenTapToPhoneRequest.TapToPhoneReqData.ObjectToJsonStr(mcssReqData);

        GenTapToPhoneRequest mcssTapToPhoneRequest = new GenTapToPhoneRequest();
        mcssTapToPhoneRequest.setCross_app_id(cross.getCrossInfo().getCross_app_id());
        mcssTapToPhoneRequest.setCross_app_orderid(cross.getCrossInfo().getCross_app_orderid());
        // Like a refund, a cancel sends the cross app's original order ID.
        mcssTapToPhoneRequest.setCross_app_orderid_ori(cross.getCrossInfo().getCross_app_orderid_ori());
        mcssTapToPhoneRequest.setCross_app_store_id(cross.getCrossInfo().getCross_app_store_id());
        mcssTapToPhoneRequest.setOrder_time(txLog.getTimestamp());
        mcssTapToPhoneRequest.setEnc_ver(txLog.getEncVer());
        String encData = ConvertUtils.encryptAesString(txLog.getTimestamp(), txLog.getEncValue(), jsonString);
        mcssTapToPhoneRequest.setData(encData);
        String mcssJsonString = GenTapToPhoneRequest.ObjectToJsonStr(mcssTapToPhoneRequest);
        LogUtil.d(TAG, "TapToPhoneCancelApi mcssJsonString: " + mcssJsonString);
        new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/cancel").asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                HashMap<String, String> f39ResponseCodeMap = TapToPhoneEventCode.getField39ResponseCodeMap();
                String data = "";
                String code = responseBean.getResult_code();
                String message = responseBean.getResult_msg();
                if (responseBean.getDataJsnObj() != null && "000".equals(code)) {
                    Gson gson = new Gson();
                    data = responseBean.getDataJsnObj().toString();
                    GenTapToPhoneData refundData = gson.fromJson(data, GenTapToPhoneData.class);
                    String p39 = refundData.getP_39();
                    if (p39 != null) {
                        String f39Message = f39ResponseCodeMap.get(p39);
                        // Any reply with field 39 clears the stored reversal record.
                        Utility.cleanReversalRecord();
                        switch (p39) {
                            case "00":
                                //交易成功
                                txLog.setTime(refundData.getP_12());
                                txLog.setMMdd(refundData.getP_13());
                                txLog.setYYYY(refundData.getP_15());
                                txLog.setApproveCode(refundData.getP_38());
                                txLog.setUrl(refundData.getUrl());
                                txLog.setInvoiceCarriers(TapToPhonePackIso8583.unpackTagMA(refundData.getP_58()));
                                //處理各類型field63 欄位內容
                                if (txLog.getTransactionType().equals("10")) {
                                    //分期需要設定rrn與field63 內容
                                    txLog.setRRN(refundData.getP_37());
                                    // Type 10 reads field 63 with the same 64-character layout as
                                    // the refund installment branch, including the period count in
                                    // characters 0-2.
                                    String f63 = ConvertUtils.getHexToString(refundData.getP_63());
                                    if (f63 != null) {
                                        if (f63.length() == 64) {
                                            txLog.setPeriod(Integer.parseInt(f63.substring(0, 2)));
                                            txLog.setFirstPeriodAmount(Integer.parseInt(f63.substring(2, 14)) / 100);
                                            txLog.setEachPeriodAmount(Integer.parseInt(f63.substring(14, 26)) / 100);
                                            txLog.setFee(Integer.parseInt(f63.substring(26, 38)) / 100);
                                            txLog.setFirstPeriodFee(Integer.parseInt(f63.substring(38, 50)) / 100);
                                            txLog.setEachPeriodFee(Integer.parseInt(f63.substring(50, 62)) / 100);
                                        }
                                    }
                                } else if (txLog.getTransactionType().equals("11")) {
                                    //折抵需要設定rrn與field56 內容
                                    String f56 = ConvertUtils.getHexToString(refundData.getP_56());
                                    // Type 11 parses field 56 with the 51-character layout used by
                                    // the other redeem branches.
                                    if (f56 != null) {
                                        if (f56.length() == 51) {
                                            txLog.setRRN(f56.substring(1, 13));
                                            txLog.setRedeemPoint(Integer.parseInt(f56.substring(13, 20)));
                                            txLog.setRedeemAmount(Integer.parseInt(f56.substring(20, 32)) / 100);
                                            txLog.setActualAmount(Integer.parseInt(f56.substring(32, 44)) / 100);
                                            txLog.setBalancePoint(Integer.parseInt(f56.substring(44, 51)));
                                        }
                                    }
                                } else {
                                    txLog.setRRN(refundData.getP_37());
                                }
                                getEvent.success(f39ResponseCodeMap.get(p39));
                                break;
                            case "A0":
                                // A0 sets the change-key flag so the next callBdkApi fetches a new
                                // key.
                                SPUtil.getInstance().setTapToPhoneChangeKey(true);
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                                break;
                            default:
                                getEvent.failure("(" + p39 + ")" + ((f39Message == null) ? activity.getString(R.string.trans_f39_error) : f39Message));
                                break;
                        }
                    } else {
                        getEvent.failure(activity.getString(R.string.trans_f39_error));
                    }
                } else {
                    // A non-000 code or missing data reports only the server message.
                    getEvent.failure(message);
                }
                LogUtil.d(TAG, "TapToPhoneCancelApi data    :" + data);
                LogUtil.d(TAG, "TapToPhoneCancelApi code    :" + code);
                LogUtil.d(TAG, "TapToPhoneCancelApi message :" + message);
            }
            @Override
            public void failure() {
                getEvent.failureHttp("");
            }
        });
    }

    public static void sendEmailApi(Activity activity, TapToPhoneGetSimpleEvent getEvent, String transDate, String tisRUID, String email) {
        String[] token = email.split("@");
        if ((token.length == 2) && (token[0].length() != 0) && (token[1].length() != 0)) {
            RequestSendEmail mailRequest = new RequestSendEmail();
            mailRequest.setTrans_date(transDate);
            mailRequest.setTis_ruid(tisRUID);
            mailRequest.setEmail(email);
            String mcssJsonString = RequestSendEmail.ObjectToJsonStr(mailRequest);
            LogUtil.d(TAG, "sendEmailApi mcssJsonString: " + mcssJsonString);
            new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/mail").asyncExecute(new RestGetJson.Listener() {
                @Override
                public void success(ResponseBean responseBean) {
                    if ("000".equals(responseBean.getResult_code())) {
                        getEvent.success(email + activity.getString(R.string.trans_email_send_ok));
                    } else {
                        getEvent.success(email + activity.getString(R.string.trans_email_send_error));
                    }
                }
                @Override
                public void failure() {
                    // An HTTP failure gives the same send-error text as a non-000 code.
                    getEvent.success(email + activity.getString(R.string.trans_email_send_error));
                }
            });
        } else {
            getEvent.success(activity.getString(R.string.email_format_err));
        }
    }

    /**
     * Sends the transaction's TIS record and builds the receipt URL from the reply. The plain
     * record JSON is saved to secure storage before the request, so after a failed send or a
     * non-000 code it stays there for callResendTisApi. The outer envelope uses the current login
     * key and a fresh timestamp, not txLog's timestamp.
     */
    public static void callTisApi(Activity activity, TapToPhoneTxLog txLog, TapToPhoneApiEvent getEvent) {
        byte[] isoArray = TapToPhonePackIso8583.generateIso8583ForTis(txLog, false);
        String isoString = ConvertUtils.byteArrayToHexString(isoArray);
        txLog.setIso8583(isoString);

        GenTapToPhoneTisRequest.TisData mcssTisData = new GenTapToPhoneTisRequest.TisData();
        mcssTisData.setOrder_id(txLog.getTimestamp());
        mcssTisData.setMerchantid(txLog.getMerchantID());
        mcssTisData.setTerminal_id(txLog.getTerminalID());
        mcssTisData.setISO8583(txLog.getIso8583());
        // getRUID(txLog) is computed again in the callback, so the txLog fields it reads must not
        // change between the call and the reply, or the URL's RUID differs from the one sent.
        mcssTisData.setTis_ruid(Utility.getRUID(txLog));
        String jsonString = GenTapToPhoneTisRequest.TisData.ObjectToJsonStr(mcssTisData);
        // The record is stored before the send, so even if the request never completes there is a
        // record left to resend.
        SPUtil.getInstance().putSecureTisRecord(jsonString);

        final String orderTime = Utility.getCurrTimestampSec();
        GenTapToPhoneTisRequest mcssTisRequest = new GenTapToPhoneTisRequest();
        mcssTisRequest.setOrder_time(orderTime);
        mcssTisRequest.setEnc_ver(MainActivity.loginData.getEnc_ver());
        String encData = ConvertUtils.encryptAesString(orderTime, MainActivity.loginData.getEnc_value(), jsonString);
        mcssTisRequest.setData(encData);
        String mcssJsonString = GenTapToPhoneTisRequest.ObjectToJsonStr(mcssTisRequest);

        new ApiTapToPhone(activity, mcssJsonString, "/TapOnPhoneAPI/tis").asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(ResponseBean responseBean) {
                // A reply without a data object becomes null here and is handled as a failure.
                String data = (responseBean.getDataJsnObj() != null) ? responseBean.getDataJsnObj().toString() : null;
                String code = responseBean.getResult_code();
                String message = responseBean.getResult_msg();
                if (data != null && "000".equals(code)) {
                    Gson gson = new Gson();
                    GenTapToPhoneTisData tapToPhoneTisData = gson.fromJson(data, GenTapToPhoneTisData.class);
                    String url = tapToPhoneTisData.getUrl();
                    String yyyy = txLog.getYYYY();
                    String mmdd = txLog.getMMdd();
                    String tisRUID = Utility.getRUID(txLog);
                    // yyyy and mmdd are the values the 00 branches above copied from P_15 and
                    // P_13. The query text is appended directly to the server's URL, so that URL
                    // must already end with its separator.
                    String urlParameter = "TXDT=" + yyyy + mmdd + "&RUID=" + tisRUID;
                    url += urlParameter;
                    txLog.setUrl(url);

                    // Only this branch clears the stored TIS record.
                    Utility.cleanTisRecord();
                    LogUtil.d(TAG, "TapToPhoneTisApi Url: " + txLog.getUrl());
                    getEvent.success("");
                } else {
                    LogUtil.d(TAG, "TapToPhoneTisApi Url: failed");
                    // This failure passes an empty message rather than the server text.
                    getEvent.failure("");
                }
                LogUtil.d(TAG, "TapToPhoneTisApi code: " + code + ", message: " + message);
            }
            @Override
            public void failure() {
                getEvent.failureHttp("");
            }
        });
    }

}
