/*
 * Maps the signature-type codes "1" and "2" to the processing strings "000000" and "030000".
 * getPode returns an empty string for any other code, including null.
 */
package com.evnemex.mcss.creditcard;

public enum TapToPhoneTisTypeEnum {
    ELECTRONIC("1", "000000"),
    UNSIGNED("2", "030000");


    private String code = "";
    private String pCode = "";


    TapToPhoneTisTypeEnum(String code, String pCode) {
        this.code = code;
        this.pCode = pCode;
    }

    public static String getPode(String code) {
        for (TapToPhoneTisTypeEnum tisTypeEnum : TapToPhoneTisTypeEnum.values()) {
            if (tisTypeEnum.getCode().equals(code)) {
                return tisTypeEnum.getPcode();
            }
        }
        return "";
    }

    private String getCode() {
        return code;
    }

    private String getPcode() {
        return pCode;
    }
}
