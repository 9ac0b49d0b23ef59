/*
 * Builds two text outputs from one TapToPhoneTxLog: a tagged receipt string and a fixed-width
 * field 63 string. getField60Receipt appends prefix-tagged, newline-ended lines between the [@@]
 * and [$$] markers. It hands the order number, amount, signature and X-tagged extension sections
 * to private helpers, and each helper returns its own fragment. The helpers switch on the
 * transaction code: "3", "6" and "10" form the installment group, "2", "7" and "11" the redeem
 * group, and any other code takes the default branch. No state is kept between calls.
 */
package com.evnemex.mcss.creditcard;

import android.text.TextUtils;

import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.Locale;

/**
 * Has no fields, and every method is static, so each call builds its text in a local
 * StringBuilder.
 */
public class TapToPhoneTis {

    /**
     * Sections are appended in a fixed order, and the [$$] marker separates the printable part
     * from the extension lines added by getExtendContent. The token pay flag and the transaction
     * and signature type codes must be non-null, because equals and String switches on them throw
     * NullPointerException.
     */
    public static String getField60Receipt(TapToPhoneTxLog txLog) {
        // Suffix for both card-number lines. The leading space keeps it apart from the digits, so
        // with flag "1" the PAN prints followed by " T". Any other flag value keeps " W".
        String tokenFlag = " W";
        if (txLog.getTokenPayFlag().equals("1")) {
            tokenFlag = " T";
        }


        StringBuilder stringBuilder = new StringBuilder();
        // region Logo
        stringBuilder.append("[@@]").append("\n");
        stringBuilder.append("G::").append(txLog.getBankLogoGuid()).append("\n");
        stringBuilder.append("G::").append(txLog.getMerLogoGuid()).append("\n");
        // endregion

        // region Header
        stringBuilder.append("L::1").append("\n");
        stringBuilder.append("V::").append(txLog.getBasStlName()).append("\n");
        stringBuilder.append("L::1").append("\n");
        stringBuilder.append(Utility.justifyAlign("N::",
                "商店代號", txLog.getMerchantID()));
        stringBuilder.append(Utility.justifyAlign("N::",
                "端末機代號", txLog.getTerminalID()));
        stringBuilder.append("N::=======================================").append("\n");
        // endregion

        //region 交易資訊
        // region 卡號
        stringBuilder.append("S::").append("卡號CARD NO.").append("\n");
        // The PAN is emitted twice, in full on the BM:: line and through Utility.maskPanRule on
        // the BC:: line. This follows the same M/C pairing as the SM:: merchant-copy and SC::
        // cardholder-copy labels near the end.
        stringBuilder.append(Utility.rightAlign("BM::", txLog.getPan() + tokenFlag));
        stringBuilder.append(Utility.rightAlign("BC::", Utility.maskPanRule(txLog.getPan()) + tokenFlag));
        // end 卡號

        // region 類型
        stringBuilder.append(Utility.twoColumn("S::",
                "交易類別TYPE", "卡別CARD TYPE"));
        // An unknown transaction code makes both enum lookups return empty strings, so the lines
        // are still printed, just blank.
        stringBuilder.append(Utility.twoColumn("B::",
                TapToPhoneTransactionNameEnum.getTwNameFromCode(txLog.getTransactionType()),
                txLog.getCardType()));
        stringBuilder.append("T::").append(
                TapToPhoneTransactionNameEnum.getEnNameFromCode(txLog.getTransactionType())).append("\n");
        // endregion 類型

        // region 批次號碼與授權碼
        stringBuilder.append(Utility.twoColumn("S::",
                "批次號碼BATCH NO.", "授權碼APP. CODE"));
        // The batch number is the constant "000001", the same six characters that getTisField63
        // writes as its third field.
        stringBuilder.append(Utility.twoColumn("B::",
                "000001", txLog.getApproveCode()));
        // endregion 批次號碼與授權碼

        // region 日期與時間
        stringBuilder.append("S::")
                .append("日期/時間DATE/TIME").append("\n");
        stringBuilder.append(Utility.twoColumn("B::",
                Utility.convertDate(txLog.getYYYY() + txLog.getMMdd()),
                Utility.convertTime(txLog.getTime())));
        // endregion

        // region 調閱編號與檢查碼
        stringBuilder.append(Utility.twoColumn("S::",
                "調閱編號TRACE NO.", "檢查碼CHECK NO."));
        // The invoice number is zero-padded to six digits, so 42 prints as "000042".
        stringBuilder.append(Utility.twoColumn("B::",
                String.format(Locale.getDefault(),"%06d", txLog.getInvoiceNo()), Utility.getCheckNo(txLog)));
        // endregion

        // region 序號/訂單編號與櫃號
        // 序號REF NO./訂單編號ORDER NO.
        stringBuilder.append(getOrderNo(txLog));
        // 櫃號/發票號碼STORE ID./INVOICE NO.
        if (!TextUtils.isEmpty(txLog.getTxnStoreID())) {
            // Runs only when the store ID is neither null nor empty. getExtendContent applies the
            // same test to X02, so the receipt and the extension agree.
            stringBuilder.append("S::").append("櫃號/發票號碼STORE ID./INVOICE NO.").append("\n");
            stringBuilder.append("B::").append(txLog.getTxnStoreID()).append("\n");
        }
        // endregion

        // region 晶片碼CHIP NO.
        stringBuilder.append(Utility.justifyAlign("SM::", "晶片碼CHIP NO.", txLog.getChipCode()));
        stringBuilder.append("B::").append("\n");
        // endregion

        // region 金額資訊
        // region 合計 AMT.
        stringBuilder.append(getAmountTnfo(txLog));
        // endregion
        // endregion

        // region 分隔線
        stringBuilder.append("L::1").append("\n");
        // endregion

        // region Signature
        stringBuilder.append(getSignInfo(txLog));
        // endregion

        // region 簽單文字
        stringBuilder.append("S::").append("I ACKNOWLEDGE SATISFACTORY").append("\n");
        stringBuilder.append("S::").append("RECEIPT OF RELATIVE GOODS/SERVICES.").append("\n");
        // The [$$] line appended after these copy labels ends the printable part.
        stringBuilder.append("SM::").append("商店收據MERCHANT COPY.").append("\n");
        stringBuilder.append("SC::").append("持卡人存根 CARDHOLDER COPY.").append("\n");
        // endregion
        // endregion
        stringBuilder.append("[$$]").append("\n");

        // region 擴充資訊
        stringBuilder.append(getExtendContent(txLog));
        // endregion
        LogUtil.d("getField60Receipt" , "getField60Receipt: \n" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Only the label changes here, because both branches print getRRN. The redeem and installment
     * codes "2", "3", "6", "7", "10" and "11" get ORDER NO., and every other code, such as "1" or
     * "5", gets REF NO.
     */
    private static String getOrderNo(TapToPhoneTxLog txLog) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (txLog.getTransactionType()) {
            // 紅利、分期的交易、退貨與取消
            case "2":
            case "3":
            case "6":
            case "7":
            case "10":
            case "11":
                stringBuilder.append("S::").append("訂單編號ORDER NO.").append("\n");
                stringBuilder.append("B::").append(txLog.getRRN()).append("\n");
                break;
            default :
                stringBuilder.append("S::").append("序號REF NO.").append("\n");
                stringBuilder.append("B::").append(txLog.getRRN()).append("\n");
                break;
        }

        return stringBuilder.toString();
    }

    /**
     * A type of "2", the UNSIGNED code in TapToPhoneTisTypeEnum, gives the no-signature block. Any
     * other value, including "1" and unknown codes, gives the SIGN.JBG1 image tag, a signature
     * rule and the cardholder-signature caption.
     */
    private static String getSignInfo(TapToPhoneTxLog txLog) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (txLog.getTisType()) {
            // 免簽名
            case "2":
                stringBuilder.append("M::").append("免簽名").append("\n");
                stringBuilder.append("M::").append("NO SIGNATURE REQUIRED").append("\n");
                stringBuilder.append("N::").append("---------------------------------------").append("\n");
                break;
            default:
                stringBuilder.append("GM::").append("SIGN.JBG1").append("\n");
                stringBuilder.append("SM::").append(
                        "x:_________________________________________________").append("\n");
                stringBuilder.append("SM::").append("        ").append(
                        "持卡人簽名CARDHOLDER SIGNATURE").append("\n");
                break;
        }
        return stringBuilder.toString();
    }

    /**
     * purchaseGroup is +1 when Utility.getPurchaseGroup is true for the code and -1 otherwise.
     * Signed amounts are multiplied by it, so an amount of 500 with -1 is formatted as
     * currencyNtFormat(-500). Installment codes also print the fee disclaimer, period count, first
     * and each-period amounts, the fee and a notice.
     */
    private static String getAmountTnfo(TapToPhoneTxLog txLog) {
        int purchaseGroup;
        if (Utility.getPurchaseGroup(txLog.getTransactionType())) {
            purchaseGroup = 1;
        } else {
            purchaseGroup = -1;
        }

        StringBuilder stringBuilder = new StringBuilder();
        switch (txLog.getTransactionType()) {
            // 分期交易、分期退貨、分期取消
            case "3":
            case "6":
            case "10":
                // 合計 AMT.：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "合計AMT.：", Utility.currencyNtFormat(purchaseGroup * txLog.getAmount())));
                // （不含分期作業處理費）
                stringBuilder.append(Utility.rightAlign("S::",
                        "(不含分期作業處理費）"));
                // 分期期數：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "分期期數：", String.format(Locale.getDefault(),
                                "%02d 期", txLog.getPeriod())));
                // 首期金額：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "首期金額：", Utility.currencyNtFormat(txLog.getFirstPeriodAmount() * purchaseGroup)));
                // 每期金額：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "每期金額：", Utility.currencyNtFormat(txLog.getEachPeriodAmount() * purchaseGroup)));
                // 分期作業處理費
                stringBuilder.append(Utility.justifyAlign("B::",
                        "分期作業處理費：", String.format("%s",
                                Utility.currencyNtFormat(purchaseGroup * txLog.getFee()))));
                // region 分期注意事項
                stringBuilder.append("L::1").append("\n");
                stringBuilder.append("S::").append("分期付款注意事項:").append("\n");
                stringBuilder.append("S::").append("台端所為本次分期付款交易之總消費款項將由發卡機構").append("\n");
                stringBuilder.append("S::").append("一次墊付給特約商店，再由 台端依約定期數分期繳付").append("\n");
                stringBuilder.append("S::").append("予發卡機構。").append("\n");
                break;
                // endregion
            // 紅利交易、紅利退貨、紅利取消
            case "2":
            // The redeem total uses getActualAmount, and getAmount appears last as the original
            // amount. Redeemed points and redeemed amount take the sign, while balance points are
            // never multiplied and stay unsigned.
            case "7":
            case "11":
                // 合計 AMT.：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "合計AMT.：", Utility.currencyNtFormat(purchaseGroup * txLog.getActualAmount())));
                // （實際交易金額）
                stringBuilder.append(Utility.rightAlign("S::",
                        "（實際交易金額）"));
                // 本次折抵點數：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "本次折抵點數：", String.format(Locale.getDefault(),
                                "%d", purchaseGroup * txLog.getRedeemPoint())));
                // 剩餘點數：
                stringBuilder.append(Utility.justifyAlign("B::",
                        "剩餘點數：", String.format(Locale.getDefault(), "%d", txLog.getBalancePoint())));
                // 本次折抵金額
                stringBuilder.append(Utility.justifyAlign("B::",
                        "本次折抵金額：", Utility.currencyNtFormat(txLog.getRedeemAmount() * purchaseGroup)));
                // 原始金額
                stringBuilder.append(Utility.justifyAlign("B::",
                        "原始金額：", Utility.currencyNtFormat(purchaseGroup * txLog.getAmount())));
                break;
            // Unknown codes and "4" also land here and print only the signed total.
            default: {
                stringBuilder.append(Utility.justifyAlign("B::", "合計AMT.：",
                        Utility.currencyNtFormat(purchaseGroup * txLog.getAmount())));
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Lines come out in the order X00, X01, optional X02, the group lines, X05, X10, X70 and X71,
     * so the tag numbers are not ascending. purchaseGroup is derived exactly as in getAmountTnfo,
     * so receipt and extension amounts carry the same sign.
     */
    private static String getExtendContent(TapToPhoneTxLog txLog) {
        int purchaseGroup;
        if (Utility.getPurchaseGroup(txLog.getTransactionType())) {
            purchaseGroup = 1;
        } else {
            purchaseGroup = -1;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // 消費方式
        stringBuilder.append("X00::").append(
                TapToPhoneTransactionNameEnum.getTypeFromCode(txLog.getTransactionType())).append("\n");
        // 消費方式繁中
        stringBuilder.append("X01::").append(
                TapToPhoneTransactionNameEnum.getTwNameFromCode(txLog.getTransactionType())).append("\n");
        if (!TextUtils.isEmpty(txLog.getTxnStoreID())) {
            stringBuilder.append("X02::").append(txLog.getTxnStoreID()).append("\n");
        }

        // region 擴充額外資料
        StringBuilder extraStringBuilder = new StringBuilder();
        // Group lines go into a separate builder that is appended after X02. The default case
        // therefore adds nothing, and the output jumps straight to X05.
        switch (txLog.getTransactionType()) {
            // region 分期情形
            case "3":
            case "6":
            case "10":
                // X21 pads the period count to two digits, so 6 becomes "06" without the 期 suffix
                // that the receipt adds. X22 to X24 hold the signed first-period amount,
                // each-period amount and fee.
                extraStringBuilder.append("X20::").append(txLog.getRRN()).append("\n");
                // 期數
                extraStringBuilder.append("X21::").append(String.format(Locale.getDefault(),"%02d", txLog.getPeriod())).append("\n");
                // 首期金額
                extraStringBuilder.append("X22::").append(Utility.currencyNtFormat(
                        txLog.getFirstPeriodAmount() * purchaseGroup)).append("\n");
                // 每期金額
                extraStringBuilder.append("X23::").append(Utility.currencyNtFormat(
                        txLog.getEachPeriodAmount() * purchaseGroup)).append("\n");
                // 分期費用
                extraStringBuilder.append("X24::").append(String.format("%s",
                        Utility.currencyNtFormat(txLog.getFee() * purchaseGroup))).append("\n");
                break;
            // endregion
            // region 紅利情形
            case "2":
            case "7":
            case "11":
                    // The redeem lines mirror the receipt block: X31 to X33 are signed and X34,
                    // the balance points, is not.
                    extraStringBuilder.append("X30::").append(txLog.getRRN()).append("\n");
                    // 實際交易金額
                    extraStringBuilder.append("X31::").append(
                            Utility.currencyNtFormat(txLog.getActualAmount() * purchaseGroup)).append("\n");
                    // 紅利折抵金額
                    extraStringBuilder.append("X32::").append(
                            Utility.currencyNtFormat(txLog.getRedeemAmount() * purchaseGroup)).append("\n");
                    // 本次折抵點數
                    extraStringBuilder.append("X33::").append(String.format(
                            Locale.getDefault(),"%d", txLog.getRedeemPoint() * purchaseGroup)).append("\n");
                    // 剩餘點數
                    extraStringBuilder.append("X34::").append(String.format(
                            Locale.getDefault(),"%d", txLog.getBalancePoint())).append("\n");
                break;
            // endregion
            default:
                break;
        }
        // endregion

        stringBuilder.append(extraStringBuilder);
        stringBuilder.append("X05::").append(txLog.getCardholderName()).append("\n"); // 持卡人姓名
        // 交易金額
        stringBuilder.append("X10::")
                .append(Utility.currencyNtFormat(txLog.getAmount() * purchaseGroup)).append("\n");
        stringBuilder.append("X70::").append("Y").append("\n");
        // REF UID
        stringBuilder.append("X71::").append(Utility.getRUID(txLog)).append("\n");

        return stringBuilder.toString();
    }

    /**
     * Fixed-width record. Numbers use %0Nd zero-padding, and strings use %-N.Ns, which right-pads
     * with spaces and truncates to N. When every number fits its width the result is 88
     * characters. An unknown transaction code gives empty MTI and processing code strings, which
     * become four and six spaces.
     */
    public static String getTisField63(TapToPhoneTxLog txLog) {
        StringBuilder stringBuilder = new StringBuilder();

        // A 14-character RRN keeps its first 12 characters, and a 10-character one gets two
        // trailing spaces. An amount of 1500 becomes "000000150000". The token flag is a bare "T"
        // or "W", without the receipt's leading space.
        return stringBuilder
                .append(String.format(Locale.getDefault(), "%06d", txLog.getSTAN()))
                .append(String.format(Locale.getDefault(), "%06d", txLog.getInvoiceNo()))
                .append(String.format(Locale.getDefault(), "%06d", 1))
                .append(String.format(Locale.getDefault(), "%-12.12s", txLog.getRRN()))
                .append(String.format(Locale.getDefault(), "%04d", 501))
                .append(String.format(Locale.getDefault(), "%-6.6s", txLog.getTime()))
                .append(String.format(Locale.getDefault(), "%-4.4s%-4.4s", txLog.getYYYY(), txLog.getMMdd()))
                .append(String.format(Locale.getDefault(), "%-6.6s", txLog.getApproveCode()))
                .append(String.format(Locale.getDefault(), "%-4.4s",
                        TapToPhoneTransactionNameEnum.getMtiFromCode(txLog.getTransactionType())))
                .append(String.format(Locale.getDefault(), "%-6.6s",
                        TapToPhoneTransactionNameEnum.getPcodeFromCode(txLog.getTransactionType())))
                .append(String.format(Locale.getDefault(), "%-10.10s", txLog.getCardType()))
                .append(String.format(Locale.getDefault(), "%s",
                        txLog.getTokenPayFlag().equals("1") ? "T" : "W"))
                // 金額補零至 10 位數，後接兩位小數 "00"
                .append(String.format(Locale.getDefault(), "%010d00", txLog.getAmount()))
                .append(String.format(Locale.getDefault(), "%s", "1"))
                .toString();
    }
}
