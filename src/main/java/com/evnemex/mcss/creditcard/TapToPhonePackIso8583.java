/*
 * Builds the ISO 8583 request messages for tap-to-phone card payments (sale, refund, cancel, a
 * key-exchange message and a TIS message) and decodes two-character-tag TLV data such as field 58.
 * Each builder loads the PAX packer's template entity, sets header, MTI and fields from a
 * TapToPhoneTxLog, packs it and prefixes the body with a two-byte length. Sale, refund and cancel
 * then pass the same entity to generateIso8583ForReversal, which turns it into an 0400 and saves
 * it in SPUtil secure storage, so it must run after the request is packed. pack() rewrites the
 * length prefix of encrypted track 2 or PAN inside the packed bytes.
 */
package com.evnemex.mcss.creditcard;

import android.text.TextUtils;

import com.pax.gl.pack.IIso8583;
import com.pax.gl.pack.exception.Iso8583Exception;
import com.pax.gl.pack.impl.PaxGLPacker;
import com.evnemex.mcss.App;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.gsonobjects.request.GenTapToPhoneReversalRequest;
import com.evnemex.mcss.gsonobjects.request.GenTapToPhoneTisRequest;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.Iso8583DispUtils;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.Utility;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless: every method is static, and the only shared state is the PAX packer singleton, App's
 * current tx log and SPUtil secure storage.
 */
public class TapToPhonePackIso8583 {
    private static final String TAG = "TapToPhoneTxLog";
    /**
     * Network identifier for payment messages, formatted to four digits ("0501"); used both in the
     * header and in field 24.
     */
    private static final String NII = String.format(Locale.getDefault(), "%04d", 501);
    /**
     * Network identifier for TIS messages ("0903"), used in place of NII in the header and field
     * 24 of generateIso8583ForTis.
     */
    private static final String TIS_NII = String.format(Locale.getDefault(), "%04d", 903);

    /**
     * Builds a sale request, including installment (type "3") and redeem (type "2") sales. It
     * first stamps the tx log with a timestamp, STAN and invoice number, so every field set
     * afterwards and the saved reversal carry the same values. Returns null if the template cannot
     * be loaded or packing throws one of the caught exceptions.
     */
    public static byte[] generateIso8583ForSale(TapToPhoneTxLog txLog) {
        ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();
        String timestamp = Utility.getCurrTimestampSec();
        // STAN and invoice come from secure storage and are written onto the tx log here. Refund
        // and cancel do not do this and use whatever the tx log already holds.
        Long STAN = SPUtil.getInstance().getSecureStan();
        Long invoice = SPUtil.getInstance().getSecureInvoice();
        // With an ExPOS request the external order id becomes the tx log timestamp; otherwise the
        // current time in seconds is used. The reversal and TIS records later use this value as
        // their order_id.
        txLog.setTimestamp(exPOSUtils.isExPOS() ? exPOSUtils.getRequest().getOrder_id() : timestamp);
        txLog.setSTAN(STAN);
        txLog.setInvoiceNo(invoice);
        IIso8583 iso8583 = PaxGLPacker.getInstance(App.getInstance()).getIso8583();
        // Track 2 is DUKPT-encrypted before it goes into field 35. The encrypted string is also
        // passed to pack(), which searches the packed message for it.
        String track2Enc = ConvertUtils.encryptTrack2ByDukpt(txLog.getTrack2());

        byte[] ISO8583 = null;
        try {
            // Loading the template resets the entity's fields. XmlPullParserException and
            // IOException from it are caught below, leaving the method to return null.
            IIso8583.IIso8583Entity entity = iso8583.getEntity().loadTemplate("TSBISO8583_20201106.xml");

            // Message Header
            entity.setFieldValue("h", "60" + NII + "0000");
            // Message Type Indicator
            entity.setFieldValue("m", TapToPhoneTransactionNameEnum.getMtiFromCode(txLog.getTransactionType()));
            // Field 03, pCode
            entity.setFieldValue("3", TapToPhoneTransactionNameEnum.getPcodeFromCode(txLog.getTransactionType()));
            // Field 04, Amount
            entity.setFieldValue("4", String.format(Locale.getDefault(), "%010d00", txLog.getAmount()));
            // Field 11, STAN Field
            entity.setFieldValue("11", String.format(Locale.getDefault(), "%06d", txLog.getSTAN()));
            // Field 15, Settlement Date
            entity.setFieldValue("15", "0000");
            // Field 22, Point of service entry mode
            entity.setFieldValue("22", TapToPhoneTransactionNameEnum.getEntryModeFromCode(txLog.getTransactionType()));
            // Field 24, Function Code
            entity.setFieldValue("24", NII);
            // Field 25, Message reason code
            entity.setFieldValue("25", "00");
            // Field 35, Second Track Data
            entity.setFieldValue("35", track2Enc);
            // Field 41, Terminal ID
            entity.setFieldValue("41", txLog.getTerminalID());
            // Field 42, Merchant ID
            entity.setFieldValue("42", txLog.getMerchantID());
            // Field 55: icc data
            entity.setFieldValue("55", ConvertUtils.hexStringToByteArray(txLog.getField55Data()));
            // Field 58, Transaction Related Data
            entity.setFieldValue("58", packField58(txLog));
            // Field 62, Invoice No.
            entity.setFieldValue("62", String.format(Locale.getDefault(), "%06d", txLog.getInvoiceNo()));

            // Field 48 is only set when a store id is present; null and empty strings both skip
            // it.
            if (!TextUtils.isEmpty(txLog.getTxnStoreID())) {
                // Field 48 TxnStoreID
                entity.setFieldValue("48", txLog.getTxnStoreID());
            }

            // Only transaction types "3" and "2" add fields beyond the common set; any other type
            // is packed with the common fields only.
            switch (txLog.getTransactionType()) {
                case "3":
                    // For InstallmentService
                    String instPeriod = String.format(Locale.getDefault(), "%02d", txLog.getPeriod()),
                            instFirstPeriodAmount = String.format(Locale.getDefault(), "%010d", txLog.getFirstPeriodAmount()),
                            instEachPeriodAmount = String.format(Locale.getDefault(), "%010d", txLog.getEachPeriodAmount()),
                            instFee = String.format(Locale.getDefault(), "%010d", txLog.getFee()),
                            instFirstPeriodFee = String.format(Locale.getDefault(), "%010d", txLog.getFirstPeriodFee()),
                            instEachPeriodFee = String.format(Locale.getDefault(), "%010d", txLog.getEachPeriodFee()),
                            instReserved = String.format(Locale.getDefault(), "%02d", 0);
                    // Field 63 for an installment is 64 characters: a 2-digit period, five
                    // 10-digit values each followed by "00" (two zero minor digits, as in field
                    // 4), then a 2-digit reserved "00". For example, period 6 starts the table
                    // with "06".
                    StringBuilder field63Table = new StringBuilder();
                    field63Table.append(instPeriod)
                            .append(instFirstPeriodAmount)
                            .append("00")
                            .append(instEachPeriodAmount)
                            .append("00")
                            .append(instFee)
                            .append("00")
                            .append(instFirstPeriodFee)
                            .append("00")
                            .append(instEachPeriodFee)
                            .append("00")
                            .append(instReserved);
                    // Field 27 marks the special service: "02" for installment and "01" for
                    // redeem, used the same way in refund and cancel.
                    entity.setFieldValue("27", "02");
                    entity.setFieldValue("63", field63Table.toString());
                    LogUtil.d(TAG, "getInstField!!");
                    break;
                // Redeem sale sends field 56 as "Y" followed by 50 spaces: the %-N.Ns formats pad
                // the empty string to widths 12, 7, 12, 12 and 7, giving 51 characters.
                case "2":
                    // For Redeem
                    String redeemBlank = String.format(Locale.getDefault(), "%-12.12s", ""),
                            redeemNextBlank = String.format(Locale.getDefault(), "%-7.7s", ""),
                            redeemAuthAmount = String.format(Locale.getDefault(), "%-12.12s", ""),
                            redeemAuthPoint = String.format(Locale.getDefault(), "%-12.12s", ""),
                            redeemAuthPay = String.format(Locale.getDefault(), "%-7.7s", "");
                    entity.setFieldValue("27", "01");
                    entity.setFieldValue("56", "Y" + redeemBlank + redeemNextBlank + redeemAuthAmount + redeemAuthPoint + redeemAuthPay);
                    LogUtil.d(TAG, "getRedeemField!!");
                    break;
            }

            // iso8583.pack() packs the entity loaded above. pack() then adjusts the encrypted
            // track 2 length prefix when the clear track 2 has an odd length, and returns null if
            // that rewrite throws.
            byte[] temp = pack(txLog, iso8583.pack(), track2Enc, "");
            // Message Length: two bytes (default unit is byte)
            byte[] TPDU_headerLen = ConvertUtils.shortToByteArray((short) temp.length, false);

            // Final message is the two length bytes from shortToByteArray followed by the packed
            // body. The length is cast to short, so a body longer than 32767 bytes would wrap.
            ISO8583 = new byte[TPDU_headerLen.length + temp.length];
            System.arraycopy(TPDU_headerLen, 0, ISO8583, 0, TPDU_headerLen.length);
            System.arraycopy(temp, 0, ISO8583, TPDU_headerLen.length, temp.length);

            // The display helper receives the body without the two length bytes.
            Iso8583DispUtils.showIso8583(App.getInstance(), temp);
            // Must stay after packing: the reversal builder changes the MTI and fields on this
            // same entity, so calling it earlier would put the reversal's values into the sale
            // request.
            generateIso8583ForReversal(entity);
        } catch (Iso8583Exception | XmlPullParserException | IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return ISO8583;
    }

    /**
     * Builds a refund request, including installment (type "6") and redeem (type "7") refunds. It
     * sends the encrypted PAN in field 2 and the expiry in field 14 instead of track 2, and uses
     * the STAN and invoice already on the tx log.
     */
    public static byte[] generateIso8583ForRefund(TapToPhoneTxLog txLog) {
        IIso8583 iso8583 = PaxGLPacker.getInstance(App.getInstance()).getIso8583();
        // The PAN is DUKPT-encrypted, and the same encrypted string is given to pack() so its
        // length prefix can be located.
        String panEnc = ConvertUtils.encryptPanByDukpt(txLog.getPan());

        // Stays null and is returned as null when loading or packing throws a caught exception.
        // The expiry substring below throws an uncaught exception when the expiry date is shorter
        // than 4 characters.
        byte[] ISO8583 = null;
        try {
            IIso8583.IIso8583Entity entity = iso8583.getEntity().loadTemplate("TSBISO8583_20201106.xml");

            // Message Header
            entity.setFieldValue("h", "60" + NII + "0000");
            // Message Type Indicator
            entity.setFieldValue("m", TapToPhoneTransactionNameEnum.getMtiFromCode(txLog.getTransactionType()));
            // Field 02: Pan
            entity.setFieldValue("2", panEnc);
            // Field 03, pCode
            entity.setFieldValue("3", TapToPhoneTransactionNameEnum.getPcodeFromCode(txLog.getTransactionType()));
            // Field 04, Amount
            entity.setFieldValue("4", String.format(Locale.getDefault(), "%010d00", txLog.getAmount()));
            // Field 11, STAN Field
            entity.setFieldValue("11", String.format(Locale.getDefault(), "%06d", txLog.getSTAN()));
            // Field 14, Expiry Date
            entity.setFieldValue("14", txLog.getExpiryDate().substring(0, 4));
            // Field 15, Settlement Date
            entity.setFieldValue("15", "0000");
            // Field 22, Point of service entry mode
            entity.setFieldValue("22", TapToPhoneTransactionNameEnum.getEntryModeFromCode(txLog.getTransactionType()));
            // Field 24, Function Code
            entity.setFieldValue("24", NII);
            // Field 25, Message reason code
            entity.setFieldValue("25", "00");
            // Field 41, Terminal ID
            entity.setFieldValue("41", txLog.getTerminalID());
            // Field 42, Merchant ID
            entity.setFieldValue("42", txLog.getMerchantID());
            // Field 58, Transaction Related Data
            entity.setFieldValue("58", packField58(txLog));
            // Field 62, Invoice No.
            entity.setFieldValue("62", String.format(Locale.getDefault(), "%06d", txLog.getInvoiceNo()));

            if (!TextUtils.isEmpty(txLog.getTxnStoreID())) {
                // Field 48 TxnStoreID
                entity.setFieldValue("48", txLog.getTxnStoreID());
            }

            // Only types "6" and "7" add fields; other refund types use the common fields only.
            switch (txLog.getTransactionType()) {
                case "6":
                    // For InstallmentService
                    String instPeriod = String.format(Locale.getDefault(), "%02d", txLog.getPeriod()),
                            instFirstPeriodAmount = String.format(Locale.getDefault(), "%010d", txLog.getFirstPeriodAmount()),
                            instEachPeriodAmount = String.format(Locale.getDefault(), "%010d", txLog.getEachPeriodAmount()),
                            instFee = String.format(Locale.getDefault(), "%010d", txLog.getFee()),
                            instFirstPeriodFee = String.format(Locale.getDefault(), "%010d", txLog.getFirstPeriodFee()),
                            instEachPeriodFee = String.format(Locale.getDefault(), "%010d", txLog.getEachPeriodFee()),
                            instReserved = String.format(Locale.getDefault(), "%02d", 0);
                    StringBuilder field63Table = new StringBuilder();
                    field63Table.append(instPeriod)
                            .append(instFirstPeriodAmount)
                            .append("00")
                            .append(instEachPeriodAmount)
                            .append("00")
                            .append(instFee)
                            .append("00")
                            .append(instFirstPeriodFee)
                            .append("00")
                            .append(instEachPeriodFee)
                            .append("00")
                            .append(instReserved);
                    // For an installment refund, field 4 is overwritten with "0" after the common
                    // amount was set, and the original RRN goes into field 37.
                    entity.setFieldValue("4", "0");
                    entity.setFieldValue("27", "02");
                    entity.setFieldValue("37", txLog.getRRN());
                    entity.setFieldValue("63", field63Table.toString());
                    LogUtil.d(TAG, "getRefundInstField!!");
                    break;
                // Redeem refund builds the same 51-character field 56 as a redeem sale, but the
                // first 12-character slot holds the RRN. It is left-aligned, space-padded and cut
                // to 12 characters, so a 10-character RRN gains two trailing spaces.
                case "7":
                    // For Redeem
                    String redeemRRN = String.format(Locale.getDefault(), "%-12.12s", txLog.getRRN()),
                            redeemNextBlank = String.format(Locale.getDefault(), "%-7.7s", ""),
                            redeemAuthAmount = String.format(Locale.getDefault(), "%-12.12s", ""),
                            redeemAuthPoint = String.format(Locale.getDefault(), "%-12.12s", ""),
                            redeemAuthPay = String.format(Locale.getDefault(), "%-7.7s", "");
                    // As with installment refunds, the amount in field 4 is replaced by "0".
                    entity.setFieldValue("4", "0");
                    entity.setFieldValue("27", "01");
                    entity.setFieldValue("56", "Y" + redeemRRN + redeemNextBlank + redeemAuthAmount + redeemAuthPoint + redeemAuthPay);
                    LogUtil.d(TAG, "getRefundRedeemField!!");
                    break;
            }

            // Track 2 is passed as empty so only the PAN prefix rewrite can apply, and only when
            // the clear PAN is longer than 16 digits.
            byte[] temp = pack(txLog, iso8583.pack(), "", panEnc);
            // Message Length: two bytes (default unit is byte)
            byte[] TPDU_headerLen = ConvertUtils.shortToByteArray((short) temp.length, false);

            ISO8583 = new byte[TPDU_headerLen.length + temp.length];
            System.arraycopy(TPDU_headerLen, 0, ISO8583, 0, TPDU_headerLen.length);
            System.arraycopy(temp, 0, ISO8583, TPDU_headerLen.length, temp.length);

            Iso8583DispUtils.showIso8583(App.getInstance(), temp);
            generateIso8583ForReversal(entity);
        } catch (Iso8583Exception | XmlPullParserException | IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return ISO8583;
    }

    /**
     * Builds a cancel request. It carries the original RRN (37) and approval code (38) together
     * with the encrypted PAN, expiry and ICC data. Installment (type "10") and redeem (type "11")
     * cancels resend fields 63 and 56 as stored hex on the tx log instead of rebuilding them.
     */
    public static byte[] generateIso8583ForCancel(TapToPhoneTxLog txLog) {
        IIso8583 iso8583 = PaxGLPacker.getInstance(App.getInstance()).getIso8583();
        String panEnc = ConvertUtils.encryptPanByDukpt(txLog.getPan());

        byte[] ISO8583 = null;
        try {
            IIso8583.IIso8583Entity entity = iso8583.getEntity().loadTemplate("TSBISO8583_20201106.xml");

            // Message Header
            entity.setFieldValue("h", "60" + NII + "0000");
            // Message Type Indicator
            entity.setFieldValue("m", TapToPhoneTransactionNameEnum.getMtiFromCode(txLog.getTransactionType()));
            // Field 02: Pan
            entity.setFieldValue("2", panEnc);
            // Field 03, pCode
            entity.setFieldValue("3", TapToPhoneTransactionNameEnum.getPcodeFromCode(txLog.getTransactionType()));
            // Field 04, Amount
            entity.setFieldValue("4", String.format(Locale.getDefault(), "%010d00", txLog.getAmount()));
            // Field 11, STAN Field
            entity.setFieldValue("11", String.format(Locale.getDefault(), "%06d", txLog.getSTAN()));
            // Field 14, Expiry Date
            entity.setFieldValue("14", txLog.getExpiryDate().substring(0, 4));
            // Field 15, Settlement Date
            entity.setFieldValue("15", "0000");
            // Field 22, Point of service entry mode
            entity.setFieldValue("22", TapToPhoneTransactionNameEnum.getEntryModeFromCode(txLog.getTransactionType()));
            // Field 24, Function Code
            entity.setFieldValue("24", NII);
            // Field 25, Message reason code
            entity.setFieldValue("25", "00");
            // Field 37, Retrieval Reference Number
            entity.setFieldValue("37", txLog.getRRN());
            // Field 38, Approve Code
            entity.setFieldValue("38", txLog.getApproveCode());
            // Field 41, Terminal ID
            entity.setFieldValue("41", txLog.getTerminalID());
            // Field 42, Merchant ID
            entity.setFieldValue("42", txLog.getMerchantID());
            // Field 55: icc data
            entity.setFieldValue("55", ConvertUtils.hexStringToByteArray(txLog.getField55Data()));
            // Field 58, Transaction Related Data
            entity.setFieldValue("58", packField58(txLog));
            // Field 62, Invoice No.
            entity.setFieldValue("62", String.format(Locale.getDefault(), "%06d", txLog.getInvoiceNo()));

            if (!TextUtils.isEmpty(txLog.getTxnStoreID())) {
                // Field 48 TxnStoreID
                entity.setFieldValue("48", txLog.getTxnStoreID());
            }

            switch (txLog.getTransactionType()) {
                // Field 63 is the hex string stored on the tx log converted to raw bytes, so any
                // stored installment table is resent byte for byte.
                case "10":
                    // For InstallmentService
                    entity.setFieldValue("27", "02");
                    entity.setFieldValue("63", ConvertUtils.hexStringToByteArray(txLog.getField63Data()));
                    LogUtil.d(TAG, "getCancelInstField!!");
                    break;
                case "11":
                    // For Redeem
                    entity.setFieldValue("27", "01");
                    // Field 56 is likewise rebuilt from the hex stored on the tx log.
                    entity.setFieldValue("56", ConvertUtils.hexStringToByteArray(txLog.getField56Data()));
                    LogUtil.d(TAG, "getCancelRedeemField!!");
                    break;
            }

            // Same packing and length prefix as refund, with the PAN as the only candidate for the
            // length rewrite.
            byte[] temp = pack(txLog, iso8583.pack(), "", panEnc);
            // Message Length: two bytes (default unit is byte)
            byte[] TPDU_headerLen = ConvertUtils.shortToByteArray((short) temp.length, false);

            ISO8583 = new byte[TPDU_headerLen.length + temp.length];
            System.arraycopy(TPDU_headerLen, 0, ISO8583, 0, TPDU_headerLen.length);
            System.arraycopy(temp, 0, ISO8583, TPDU_headerLen.length, temp.length);

            Iso8583DispUtils.showIso8583(App.getInstance(), temp);
            generateIso8583ForReversal(entity);
        } catch (Iso8583Exception | XmlPullParserException | IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return ISO8583;
    }

    /**
     * Turns an entity already filled by a sale, refund or cancel into a reversal and saves it as
     * JSON in secure storage. It returns nothing and keeps every other field the caller set. It
     * reads the tx log from App rather than taking it as a parameter, so App's tx log is expected
     * to be the one just packed.
     */
    public static void generateIso8583ForReversal(IIso8583.IIso8583Entity entity) {
        byte[] ISO8583;
        // PAN and expiry come from App's tx log. An expiry shorter than 4 characters throws
        // outside the try block.
        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        String panEnc = ConvertUtils.encryptPanByDukpt(txLog.getPan());
        try {
            // MTI becomes 0400. Field 35 is cleared and fields 2 and 14 are set, so a reversal of
            // a sale carries the PAN and expiry instead of track 2.
            entity.setFieldValue("m", "0400");
            entity.resetFieldValue("35");
            entity.setFieldValue("2", panEnc);
            entity.setFieldValue("14", txLog.getExpiryDate().substring(0, 4));

            IIso8583 iso8583 = PaxGLPacker.getInstance(App.getInstance()).getIso8583();
            // Fetches the packer again from PaxGLPacker and packs it, so the bytes reflect the
            // fields changed on the entity above. The PAN length rewrite in pack() applies here as
            // in refund and cancel.
            byte[] temp = pack(txLog, iso8583.pack(), "", panEnc);
            // Message Length: two bytes (default unit is byte)
            byte[] TPDU_headerLen = ConvertUtils.shortToByteArray((short) temp.length, false);

            ISO8583 = new byte[TPDU_headerLen.length + temp.length];
            System.arraycopy(TPDU_headerLen, 0, ISO8583, 0, TPDU_headerLen.length);
            System.arraycopy(temp, 0, ISO8583, TPDU_headerLen.length, temp.length);

            // The full message, length prefix included, is stored as a hex string.
            String iso8583Data = ConvertUtils.byteArrayToHexString(ISO8583);

            GenTapToPhoneReversalRequest.ReversalData data = new GenTapToPhoneReversalRequest.ReversalData();
            data.setOrder_id(txLog.getTimestamp());
            data.setTerminal_id(txLog.getTerminalID());
            data.setMerchantid(txLog.getMerchantID());
            data.setISO8583(iso8583Data);

            // The JSON record holds the tx log timestamp as order_id, the terminal and merchant
            // ids, and the hex message. Only Iso8583Exception is caught, so nothing is stored when
            // packing fails.
            String reversalData = GenTapToPhoneReversalRequest.ReversalData.ObjectToJsonStr(data);
            SPUtil.getInstance().putSecureReversal(reversalData);
        } catch (Iso8583Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Builds a key-exchange message with header, MTI, processing code, STAN, NII, terminal and
     * merchant ids and a reduced field 58. It has no card data, so it skips pack() and saves no
     * reversal.
     */
    public static byte[] generateIso8583ForBdk(TapToPhoneTxLog txLog) {
        IIso8583 iso8583 = PaxGLPacker.getInstance(App.getInstance()).getIso8583();

        byte[] ISO8583 = null;
        try {
            IIso8583.IIso8583Entity entity = iso8583.getEntity().loadTemplate("TSBISO8583_20201106.xml");

            // Message Header
            entity.setFieldValue("h", "60" + NII + "0000");
            // Message Type Indicator
            entity.setFieldValue("m", TapToPhoneTransactionNameEnum.getMtiFromCode(txLog.getTransactionType()));
            // Field 03, pCode
            entity.setFieldValue("3", TapToPhoneTransactionNameEnum.getPcodeFromCode(txLog.getTransactionType()));
            // Field 11, STAN Field
            entity.setFieldValue("11", String.format(Locale.getDefault(), "%06d", txLog.getSTAN()));
            // Field 24, Function Code
            entity.setFieldValue("24", NII);
            // Field 25, Message reason code
            entity.setFieldValue("25", "00");
            // Field 41, Terminal ID
            entity.setFieldValue("41", txLog.getTerminalID());
            // Field 42, Merchant ID
            entity.setFieldValue("42", txLog.getMerchantID());
            // Field 58, Transaction Related Data
            entity.setFieldValue("58", packField58ForBdk(txLog));

            // Packed bytes are used as they are; with no encrypted track 2 or PAN there is no
            // length prefix to rewrite.
            byte[] temp = iso8583.pack();
            // Message Length: two bytes (default unit is byte)
            byte[] TPDU_headerLen = ConvertUtils.shortToByteArray((short) temp.length, false);

            ISO8583 = new byte[TPDU_headerLen.length + temp.length];
            System.arraycopy(TPDU_headerLen, 0, ISO8583, 0, TPDU_headerLen.length);
            System.arraycopy(temp, 0, ISO8583, TPDU_headerLen.length, temp.length);

            Iso8583DispUtils.showIso8583(App.getInstance(), temp);
        } catch (Iso8583Exception | XmlPullParserException | IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return ISO8583;
    }

    /**
     * Builds the TIS message (MTI 9200, TIS network identifier, reason code 99). PAN and expiry
     * are encrypted with the STAN, the receipt text goes into field 60 and TIS data into field 63.
     * When needSaveTis is true, the finished message is also saved as a JSON record in secure
     * storage.
     */
    public static byte[] generateIso8583ForTis(TapToPhoneTxLog txLog, boolean needSaveTis) {
        IIso8583 iso8583 = PaxGLPacker.getInstance(App.getInstance()).getIso8583();

        byte[] ISO8583 = null;
        try {
            // Uses the same template as the payment messages; only the header, field values and
            // MTI differ.
            IIso8583.IIso8583Entity entity = iso8583.getEntity().loadTemplate("TSBISO8583_20201106.xml");

            // Message Header
            entity.setFieldValue("h", "60" + TIS_NII + "0000");
            // Message Type Indicator
            entity.setFieldValue("m", "9200");
            // Field 02: Pan
            entity.setFieldValue("2", Utility.EncryptStringByStan(
                    txLog.getPan(), txLog.getSTAN()));
            // Field 03, pCode
            entity.setFieldValue("3", TapToPhoneTisTypeEnum.getPode(txLog.getTisType()));
            // Field 04, Amount
            entity.setFieldValue("4", String.format(Locale.getDefault(), "%010d00", txLog.getAmount()));
            // Field 11, STAN Field
            entity.setFieldValue("11", String.format(Locale.getDefault(), "%06d", txLog.getSTAN()));
            // Field 12, Time
            entity.setFieldValue("12", txLog.getTime());
            // Field 13, Date
            entity.setFieldValue("13", txLog.getMMdd());
            // Field 14, Expiry Date
            entity.setFieldValue("14", Utility.EncryptStringByStan(
                    txLog.getExpiryDate().substring(0, 4), txLog.getSTAN()));
            // Field 15, Year
            entity.setFieldValue("15", txLog.getYYYY());
            // Field 24, Function Code
            entity.setFieldValue("24", TIS_NII);
            // Field 25, Message reason code
            entity.setFieldValue("25", "99");
            // Field 38, Approve Code
            entity.setFieldValue("38", txLog.getApproveCode());
            // Field 41, Terminal ID
            entity.setFieldValue("41", txLog.getTerminalID());
            // Field 42, Merchant ID
            entity.setFieldValue("42", txLog.getMerchantID());
            // Field 60, Receipt data (Big5)
            entity.setFieldValue("60", TapToPhoneTis.getField60Receipt(txLog)
                    .getBytes(Charset.forName("Big5")));
            // Field 62, Invoice No.
            entity.setFieldValue("62", String.format(Locale.getDefault(), "%06d", txLog.getInvoiceNo()));
            // Field 63, TIS data
            entity.setFieldValue("63", TapToPhoneTis.getTisField63(txLog));

            // Field 48 follows the same rule as the payment messages: set only for a non-empty
            // store id.
            if (!TextUtils.isEmpty(txLog.getTxnStoreID())) {
                // Field 48 TxnStoreID
                entity.setFieldValue("48", txLog.getTxnStoreID());
            }

            // Field 61, signature image
            if (txLog.getTisType().equals("1")) {
                // Field 61 carries the signature image only when the TIS type is "1"; for any
                // other type it is left unset. getTisType() must not be null, or equals throws.
                entity.setFieldValue("61", App.getInstance().getSignJbig());
            }

            // pack() is not applied because fields 2 and 14 here are encrypted with the STAN, not
            // DUKPT.
            byte[] temp = iso8583.pack();
            // Message Length: two bytes (default unit is byte)
            byte[] TPDU_headerLen = ConvertUtils.shortToByteArray((short) temp.length, false);

            ISO8583 = new byte[TPDU_headerLen.length + temp.length];
            System.arraycopy(TPDU_headerLen, 0, ISO8583, 0, TPDU_headerLen.length);
            System.arraycopy(temp, 0, ISO8583, TPDU_headerLen.length, temp.length);

            Iso8583DispUtils.showIso8583(App.getInstance(), temp);

            // When saved, the record stores the hex of the full message with its length prefix,
            // the tx log timestamp as order_id and a RUID derived from the tx log.
            if (needSaveTis) {
                GenTapToPhoneTisRequest.TisData data
                        = new GenTapToPhoneTisRequest.TisData();
                data.setOrder_id(txLog.getTimestamp());
                data.setTerminal_id(txLog.getTerminalID());
                data.setMerchantid(txLog.getMerchantID());
                data.setISO8583(ConvertUtils.byteArrayToHexString(ISO8583));
                data.setTis_ruid(Utility.getRUID(txLog));
                String request = GenTapToPhoneTisRequest.TisData.ObjectToJsonStr(data);
                SPUtil.getInstance().putSecureTisRecord(request);
                LogUtil.d(TAG, "generateIso8583ForTisRecord: saved");
            }
        } catch (Iso8583Exception | XmlPullParserException | IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return ISO8583;
    }

    /**
     * Builds field 58 as a TLV string in hex and converts it to bytes at the end. Each entry is
     * the 2-character tag as hex, a 1-byte length as two hex digits, then the value; for example,
     * A6 with value "Y" becomes the bytes 41 36 01 59. The lengths are formatted with %02x, so a
     * value over 255 bytes, such as a long terminal id, would produce three length digits.
     */
    public static byte[] packField58(TapToPhoneTxLog txLog) {
        String tagP5 = String.format("%s%02x%s",
                ConvertUtils.getStringToHex("P5"),
                2,
                ConvertUtils.getStringToHex("S1")),
                tagP9 = String.format("%s%02x%s",
                ConvertUtils.getStringToHex("P9"),
                SPUtil.getInstance().getSecureKsn().length() / 2,
                SPUtil.getInstance().getSecureKsn()),
                tagPA = String.format("%s%02x%s",
                        ConvertUtils.getStringToHex("PA"),
                        txLog.getTerminalID().length(),
                        ConvertUtils.getStringToHex(txLog.getTerminalID())),
                tagA6 = String.format("%s%02x%s",
                        ConvertUtils.getStringToHex("A6"),
                        1,
                        ConvertUtils.getStringToHex("Y")),
                tagA7 = String.format("%s%02x%s",
                        ConvertUtils.getStringToHex("A7"),
                        1,
                        ConvertUtils.getStringToHex("Y")),
                tagM6 = String.format("%s%02x%s",
                        ConvertUtils.getStringToHex("M6"),
                        1,
                        ConvertUtils.getStringToHex("Y")),
                tagMA = String.format("%s%02x%s",
                        ConvertUtils.getStringToHex("MA"),
                        51,
                        ConvertUtils.getStringToHex(ConvertUtils.addTailChars("1", 51, ' ')));

        // Entries always appear in the order P5, P9, PA, A6, A7, M6, MA. P9 is the stored KSN,
        // already hex, so its byte length is half its character length, e.g. 20 hex chars give
        // length 0x0a.
        StringBuilder DE58 = new StringBuilder(tagP5 + tagP9 + tagPA + tagA6 + tagA7 + tagM6 + tagMA);

        // Discover cards get an extra D1 entry: "1" padded with spaces to 35 characters, length
        // byte 0x23. getCardType() must not be null.
        if (txLog.getCardType().equals("DISCOVER")) {
            String tagD1 = String.format("%s%02x%s",
                    ConvertUtils.getStringToHex("D1"),
                    35,
                    ConvertUtils.getStringToHex(String.format("%-35.35s", "1")));
            DE58.append(tagD1);
        }

        // MA is declared as 51 bytes, matching the 51-character value passed to addTailChars, and
        // unpackTagMA later requires that same length.
        return ConvertUtils.hexStringToByteArray(DE58.toString());
    }

    /**
     * Reduced field 58 for the key-exchange message, holding only the P5 and PA entries in the
     * same TLV form as packField58.
     */
    public static byte[] packField58ForBdk(TapToPhoneTxLog txLog) {
        String tagP5 = String.format("%s%02x%s",
                ConvertUtils.getStringToHex("P5"),
                2,
                ConvertUtils.getStringToHex("S1")),
                tagPA = String.format("%s%02x%s",
                        ConvertUtils.getStringToHex("PA"),
                        txLog.getTerminalID().length(),
                        ConvertUtils.getStringToHex(txLog.getTerminalID()));

        StringBuilder DE58 = new StringBuilder(tagP5 + tagPA);
        return ConvertUtils.hexStringToByteArray(DE58.toString());
    }

    /**
     * Replaces the length prefix of the encrypted track 2 / PAN in the packed message
     * with the length of the original data.
     */
    public static byte[] pack(TapToPhoneTxLog txLog, byte[] temp, String track2Enc, String panEnc) {
        // The packed bytes are turned into a digit string with bcdToStr. The two characters just
        // before the encrypted value are taken as its length prefix and replaced with the clear
        // length, then the string is packed back to BCD. Any exception, including an encrypted
        // value not found (index -1), is logged and null is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Rewrites only when track 2 was encrypted and the clear track 2 has an odd length.
            // For a 37-character track 2, the two prefix digits become "37".
            if (!track2Enc.equals("") && (txLog.getTrack2().length() % 2 != 0)) {
                String busMessageString = ConvertUtils.bcdToStr(temp);
                int startPosition, encryptedLength;
                char[] chars;

                stringBuilder.setLength(0);
                // indexOf finds the first occurrence of the encrypted text in the whole message,
                // so an identical digit run earlier in the message would be matched instead.
                startPosition = busMessageString.indexOf(track2Enc);
                encryptedLength = txLog.getTrack2().length();
                chars = busMessageString.toCharArray();
                // The length is appended as an int, which keeps two digits only for lengths 10 to
                // 99; shorter lengths would shift every following digit.
                stringBuilder
                        .append(chars, 0, startPosition - 2)
                        .append(encryptedLength)
                        .append(chars, startPosition, chars.length - startPosition);
                temp = ConvertUtils.strToBcd(stringBuilder.toString(), ConvertUtils.EPaddingPosition.PADDING_RIGHT);
            }

            // The PAN rewrite applies only to clear PANs longer than 16 digits; a 19-digit PAN
            // gets the prefix "19".
            if (!panEnc.equals("") && (txLog.getPan().length() > 16)) {
                String busMessageString = ConvertUtils.bcdToStr(temp);
                int startPosition, encryptedLength;
                char[] chars;

                stringBuilder.setLength(0);
                startPosition = busMessageString.indexOf(panEnc);
                encryptedLength = txLog.getPan().length();
                chars = busMessageString.toCharArray();
                stringBuilder
                        .append(chars, 0, startPosition - 2)
                        .append(encryptedLength)
                        .append(chars, startPosition, chars.length - startPosition);
                temp = ConvertUtils.strToBcd(stringBuilder.toString(), ConvertUtils.EPaddingPosition.PADDING_RIGHT);
            }

            // Returns the input array unchanged when neither condition holds.
            return temp;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Unpack TLV and return P4 (Platform ID and Station ID).
     *
     * @param tlv The TLV data. (in case of hex)
     */
    public static String unpackTagP4(String tlv) {
        // Returns the P4 value as uppercase hex, or an empty string when the tag is absent or the
        // input cannot be parsed, since all exceptions are logged and swallowed.
        String platformStationId = "";

        try {
            // hex to byte[]
            byte[] tlvByte = ConvertUtils.hexStringToByteArray(tlv);
            // unpack TLV to HashMap
            HashMap<String, String> apiTlv = unPackTLVReturnHashMap(tlvByte);

            // The map holds hex strings, so P4 is returned still hex-encoded, not decoded to text.
            if (apiTlv.get("P4") != null) {
                // Platform ID and Station ID
                platformStationId = apiTlv.get("P4").toString().toUpperCase();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return platformStationId;
    }

    /**
     * Unpack TLV and return MA (InvoiceCarriers).
     *
     * @param tlv The TLV data. (in case of hex)
     */
    public static String unpackTagMA(String tlv) {
        // Returns an empty string unless MA decodes to exactly 51 characters, characters 1 to 3
        // equal "B00" (case-insensitive) and characters 4 to 6 are not three spaces. On a match it
        // returns the 50 characters after the first one.
        String invoiceCarriers = "";

        try {
            // hex to byte[]
            byte[] tlvByte = ConvertUtils.hexStringToByteArray(tlv);
            // unpack TLV to HashMap
            HashMap<String, String> apiTlv = unPackTLVReturnHashMap(tlvByte);

            // The MA value is decoded from hex back to text before its length and contents are
            // checked.
            if (apiTlv.get("MA") != null) {
                // decode hex to string
                String TAG_MA = ConvertUtils.getHexToString(apiTlv.get("MA").toString());
                LogUtil.d(TAG, "TAG_MA data: " + TAG_MA);

                // length of string
                int TAG_MA_len = TAG_MA.length();
                LogUtil.d(TAG, "TAG_MA len: " + TAG_MA_len);

                // Must be exactly 51 characters, matching the width packField58 sends; any other
                // length yields "".
                if (TAG_MA_len == 51) {
                    // check if header is B00.
                    String TAG_MA_header = TAG_MA.substring(1, 4).toUpperCase();
                    LogUtil.d(TAG, "TAG_MA header: " + TAG_MA_header);

                    // The header check skips character 0, so the first character can be anything.
                    if (TAG_MA_header.equals("B00")) {
                        // check if bankId of InvoiceCarriers is not empty.
                        String TAG_MA_bankId = TAG_MA.substring(4, 7);
                        LogUtil.d(TAG, "TAG_MA bankId: " + TAG_MA_bankId);

                        // A blank 3-character bank id leaves the result empty even when the header
                        // matched.
                        if (!TAG_MA_bankId.equals("   ")) {
                            // reassemble InvoiceCarriers
                            invoiceCarriers = TAG_MA.substring(1);
                            LogUtil.d(TAG, "TAG_MA InvoiceCarriers: " + invoiceCarriers);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return invoiceCarriers;
    }

    /**
     * unpack TLV and return HashMap.
     *
     * @param buf The TLV data. (in case of byte array)
     */
    public static HashMap<String, String> unPackTLVReturnHashMap(byte[] buf) {
        // Parses consecutive entries of a 2-byte tag, a 1-byte length and that many value bytes,
        // storing each value as hex keyed by the tag text. The length byte is read as signed, so
        // lengths above 127 are not handled. A truncated buffer throws
        // ArrayIndexOutOfBoundsException to the caller, and a repeated tag keeps only its last
        // value.
        HashMap<String, String> mapData = new HashMap<>();
        int pos = 0;

        while (pos < buf.length) {
            byte[] tag = new byte[3];

            tag[0] = buf[pos];
            tag[1] = buf[pos + 1];
            tag[2] = buf[pos + 2];

            // Value length is the third byte of the entry; a zero length stores an empty value.
            byte[] tagRet = new byte[tag[2]];
            int startPos = pos + 2 + 1;
            int endPos = pos + 2 + 1 + tag[2];

            int index = 0;
            for (int i = startPos; i < endPos; i++) {
                tagRet[index] = buf[i];
                index++;
            }

            // The tag text is built from the two tag bytes with the platform default charset.
            String tagID = new String(new byte[]{tag[0], tag[1]});
            // Advances past the 3 header bytes and the value. With bytes 50 34 02 AB CD, P4 maps
            // to "abcd"-style hex (case per bytesToHex) and pos moves to 5.
            pos += 3 + tag[2];

            // tag ID and tag value
            mapData.put(tagID, ConvertUtils.bytesToHex(tagRet));
        }

        // An empty input returns an empty map.
        return mapData;
    }
}
