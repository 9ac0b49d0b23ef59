/*
 * Table keyed by transaction code string. Each constant holds a Chinese name, an English receipt
 * name, a category, an MTI, a processing code and an entry mode. Every static lookup scans
 * values() for the first constant whose code equals the argument and returns one field from it.
 * When nothing matches, including for a null argument, the lookup returns an empty string rather
 * than throwing. TapToPhoneTis uses these lookups for receipt labels, X00 and X01 extension lines,
 * and the MTI and processing code in field 63.
 */
package com.evnemex.mcss.creditcard;

public enum TapToPhoneTransactionNameEnum {
    /**
     * Lookups match on code, not ordinal, so declaration order ("3" before "2") has no effect.
     * Codes must stay unique, because the first match wins.
     */
    SALE("1", "銷售", "SALE",
            "一般", "0200", "000000", "9771"),
    INST("3", "分期交易", "SALE",
            "分期", "0200", "000000", "9771"),
    REDEEM("2", "紅利交易", "SALE",
            "紅利", "0200", "000000", "9771"),
    REFUND("5", "退貨", "REFUND",
            "一般", "0200", "200000", "9011"),
    INST_REFUND("6", "分期退貨", "REFUND",
            "分期", "0200", "200000", "9011"),
    REDEEM_REFUND("7", "紅利退貨", "REFUND",
            "紅利", "0200", "200000", "9011"),
    CANCEL("9", "取消", "VOID SALE",
            "一般", "0200", "020000", "9771"),
    INST_CANCEL("10", "分期取消", "VOID SALE",
            "分期", "0200", "020000", "9771"),
    REDEEM_CANCEL("11", "紅利取消", "VOID SALE",
            "紅利", "0200", "020000", "9771"),
    /**
     * The one row whose MTI, processing code and entry mode differ from the sale, refund and
     * cancel rows. Its code "4" falls to the default branches in TapToPhoneTis.
     */
    DOWNLOAD_BDK("4", "BDK下載", "DOWNLOAD BDK",
            "BDK下載", "0800", "350000", "0000");

    private String code = "";
    private String twName = "";
    private String enName = "";
    private String type = "";
    private String mti = "";
    private String pCode = "";
    private String entryMode;

    TapToPhoneTransactionNameEnum(String code, String twName, String enName, String type
            , String mti, String pCode, String entryMode) {
        this.code = code;
        this.twName = twName;
        this.enName = enName;
        this.type = type;
        this.mti = mti;
        this.pCode = pCode;
        this.entryMode = entryMode;
    }

    /**
     * Linear scan over all constants. "2" returns 紅利交易, and an unmatched code returns "".
     */
    public static String getTwNameFromCode(String code) {
        for (TapToPhoneTransactionNameEnum txnNameEnum : TapToPhoneTransactionNameEnum.values()) {
            if (txnNameEnum.getCode().equals(code)) {
                return txnNameEnum.getTwName();
            }
        }
        return "";
    }

    public static String getEnNameFromCode(String code) {
        for (TapToPhoneTransactionNameEnum txnNameEnum : TapToPhoneTransactionNameEnum.values()) {
            if (txnNameEnum.getCode().equals(code)) {
                return txnNameEnum.getEnName();
            }
        }
        return "";
    }

    public static String getTypeFromCode(String code) {
        for (TapToPhoneTransactionNameEnum txnNameEnum : TapToPhoneTransactionNameEnum.values()) {
            if (txnNameEnum.getCode().equals(code)) {
                return txnNameEnum.getType();
            }
        }
        return "";
    }

    public static String getMtiFromCode(String code) {
        for (TapToPhoneTransactionNameEnum txnNameEnum : TapToPhoneTransactionNameEnum.values()) {
            if (txnNameEnum.getCode().equals(code)) {
                return txnNameEnum.getMti();
            }
        }
        return "";
    }

    public static String getPcodeFromCode(String code) {
        for (TapToPhoneTransactionNameEnum txnNameEnum : TapToPhoneTransactionNameEnum.values()) {
            if (txnNameEnum.getCode().equals(code)) {
                return txnNameEnum.getPcode();
            }
        }
        return "";
    }

    public static String getEntryModeFromCode(String code) {
        for (TapToPhoneTransactionNameEnum txnNameEnum : TapToPhoneTransactionNameEnum.values()) {
            if (txnNameEnum.getCode().equals(code)) {
                return txnNameEnum.getEntryMode();
            }
        }
        return "";
    }

    /**
     * The getters are private, so outside code reads these fields only through the static code
     * lookups.
     */
    private String getCode() {
        return code;
    }

    private String getTwName() {
        return twName;
    }

    private String getEnName() {
        return enName;
    }

    private String getType() {
        return type;
    }

    private String getMti() {
        return mti;
    }

    private String getPcode() {
        return pCode;
    }

    private String getEntryMode() {
        return entryMode;
    }
}
