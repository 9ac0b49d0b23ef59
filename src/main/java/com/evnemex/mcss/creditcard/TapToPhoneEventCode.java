/*
 * Holds five lookup tables that turn numeric event or result codes, and two-character response
 * codes, into display strings fetched through ResourceUtil. Each public getter builds its table on
 * the first call and caches it in a static field, so later calls return the same HashMap instance.
 * The tables are independent, and no getter depends on another being called first. A code with no
 * entry yields null from HashMap.get, so callers must handle unmapped codes themselves.
 */
package com.evnemex.mcss.creditcard;

import com.evnemex.mcss.R;
import com.evnemex.mcss.utils.ResourceUtil;

import java.util.HashMap;

public class TapToPhoneEventCode {

    /**
     * Keyed by strings rather than integers, unlike the other four caches; it stays null until
     * getField39ResponseCodeMap first runs.
     */
    private static HashMap<String, String> mField39ResponseCodeMap;
    /**
     * Each of these integer-keyed caches stays null until its getter runs once; being static, one
     * table serves every caller in the process.
     */
    private static HashMap<Integer, String> mUiMap;
    private static HashMap<Integer, String> mCardMap;
    private static HashMap<Integer, String> mResultMap;
    private static HashMap<Integer, String> mAttestMap;

    /**
     * Holds fourteen entries, including the negative keys -1 and -2; keys are autoboxed Integers,
     * so a lookup with an int or an Integer finds the same entry.
     */
    public static HashMap<Integer, String> getAttestEventMap() {
        // The null check is the only guard, so the table is filled once and then reused; any
        // change a caller makes to the returned map persists for all later callers.
        if (mAttestMap == null) {
            // Strings are fetched when the map is built, not at lookup time, so every later call
            // returns the text ResourceUtil gave on that first call.
            mAttestMap = new HashMap<>();
            mAttestMap.put(-1, ResourceUtil.getString(R.string.rst_not_init));
            mAttestMap.put(-2, ResourceUtil.getString(R.string.rst_no_permission));
            mAttestMap.put(1, ResourceUtil.getString(R.string.rst_general_error));
            mAttestMap.put(2, ResourceUtil.getString(R.string.rst_general_business_error));
            mAttestMap.put(4, ResourceUtil.getString(R.string.rst_invalid_state));
            mAttestMap.put(11, ResourceUtil.getString(R.string.rst_google_play_service_error));
            mAttestMap.put(12, ResourceUtil.getString(R.string.rst_safetynet_error));

            // The keys from here on fall in two separate blocks, 256 to 259 and then 517 to 520,
            // with 519 left out, so get(519) returns null.
            mAttestMap.put(256, ResourceUtil.getString(R.string.rst_lib_invalid_key));
            mAttestMap.put(257, ResourceUtil.getString(R.string.rst_pog_no_entry));
            mAttestMap.put(258, ResourceUtil.getString(R.string.rst_pog_network_error));
            mAttestMap.put(259, ResourceUtil.getString(R.string.rst_pog_invalid_response));

            mAttestMap.put(517, ResourceUtil.getString(R.string.rst_pog_invalid_certificate));
            mAttestMap.put(518, ResourceUtil.getString(R.string.rst_pog_certificate_not_found));
            mAttestMap.put(520, ResourceUtil.getString(R.string.rst_pog_attest_cots_fail));
        }

        return mAttestMap;
    }

    /**
     * Only two entries, 255 and 23, are present; any other UI event code maps to null rather than
     * to the 255 entry, because a plain get does no fallback.
     */
    public static HashMap<Integer, String> getUIEventMap() {
        if (mUiMap == null) {
            mUiMap = new HashMap<>();
            mUiMap.put(255, ResourceUtil.getString(R.string.ui_unknown_event));
            mUiMap.put(23, ResourceUtil.getString(R.string.ui_card_read_ok));
        }

        return mUiMap;
    }

    /**
     * Covers -1 through 3 without gaps; a code below -1 or above 3 has no entry.
     */
    public static HashMap<Integer, String> getCardEventMap() {
        if (mCardMap == null) {
            mCardMap = new HashMap<>();
            mCardMap.put(-1, ResourceUtil.getString(R.string.nfc_unexpected_error));
            mCardMap.put(0, ResourceUtil.getString(R.string.nfc_card_tapped));
            mCardMap.put(1, ResourceUtil.getString(R.string.nfc_card_read_error));
            mCardMap.put(2, ResourceUtil.getString(R.string.nfc_card_read_timeout));
            mCardMap.put(3, ResourceUtil.getString(R.string.nfc_card_read_duplicate));
        }

        return mCardMap;
    }

    /**
     * Keys 0 and 16 sit apart from a block in the 7000s that has gaps: 7004 to 7008 are present
     * but 7009 to 7019 are not, so get(7010) returns null.
     */
    public static HashMap<Integer, String> getResultEventMap() {
        if (mResultMap == null) {
            mResultMap = new HashMap<>();
            mResultMap.put(0, ResourceUtil.getString(R.string.trans_send));
            mResultMap.put(16, ResourceUtil.getString(R.string.trans_offline_approved));
            mResultMap.put(7004, ResourceUtil.getString(R.string.trans_declined));
            mResultMap.put(7005, ResourceUtil.getString(R.string.trans_failed));
            mResultMap.put(7006, ResourceUtil.getString(R.string.trans_no_app_error));
            mResultMap.put(7007, ResourceUtil.getString(R.string.trans_fallback));
            mResultMap.put(7008, ResourceUtil.getString(R.string.trans_card_expired));
            mResultMap.put(7020, ResourceUtil.getString(R.string.trans_online_failed));
            mResultMap.put(7024, ResourceUtil.getString(R.string.trans_cancel));
            mResultMap.put(7028, ResourceUtil.getString(R.string.trans_timeout));
            mResultMap.put(7030, ResourceUtil.getString(R.string.trans_card_error));
            mResultMap.put(7052, ResourceUtil.getString(R.string.trans_config_error));
            mResultMap.put(7053, ResourceUtil.getString(R.string.trans_select_next_interface));
            mResultMap.put(7054, ResourceUtil.getString(R.string.trans_cdcvm));
            mResultMap.put(7055, ResourceUtil.getString(R.string.trans_end_application));
            mResultMap.put(7056, ResourceUtil.getString(R.string.trans_try_again));
            mResultMap.put(7057, ResourceUtil.getString(R.string.trans_gpo_declined));
        }

        return mResultMap;
    }

    /**
     * Keys are exact strings compared with String.equals, so a code must match in length and
     * letter case: "A0" finds an entry, while "a0", "0" or "A0 " with a trailing space do not.
     */
    public static HashMap<String, String> getField39ResponseCodeMap() {
        if (mField39ResponseCodeMap == null) {
            mField39ResponseCodeMap = new HashMap<>();
            // Numeric-looking codes keep their leading zero; a caller that turns the int 5 into
            // the string "5" misses the "05" entry.
            mField39ResponseCodeMap.put("00", ResourceUtil.getString(R.string.field39_00));
            mField39ResponseCodeMap.put("01", ResourceUtil.getString(R.string.field39_01));
            mField39ResponseCodeMap.put("02", ResourceUtil.getString(R.string.field39_02));
            mField39ResponseCodeMap.put("03", ResourceUtil.getString(R.string.field39_03));
            mField39ResponseCodeMap.put("04", ResourceUtil.getString(R.string.field39_04));
            mField39ResponseCodeMap.put("05", ResourceUtil.getString(R.string.field39_05));
            mField39ResponseCodeMap.put("12", ResourceUtil.getString(R.string.field39_12));
            mField39ResponseCodeMap.put("13", ResourceUtil.getString(R.string.field39_13));
            mField39ResponseCodeMap.put("14", ResourceUtil.getString(R.string.field39_14));
            mField39ResponseCodeMap.put("15", ResourceUtil.getString(R.string.field39_15));
            mField39ResponseCodeMap.put("16", ResourceUtil.getString(R.string.field39_16));
            mField39ResponseCodeMap.put("17", ResourceUtil.getString(R.string.field39_17));
            mField39ResponseCodeMap.put("18", ResourceUtil.getString(R.string.field39_18));
            mField39ResponseCodeMap.put("19", ResourceUtil.getString(R.string.field39_19));
            mField39ResponseCodeMap.put("20", ResourceUtil.getString(R.string.field39_20));
            mField39ResponseCodeMap.put("21", ResourceUtil.getString(R.string.field39_21));
            mField39ResponseCodeMap.put("25", ResourceUtil.getString(R.string.field39_25));
            mField39ResponseCodeMap.put("30", ResourceUtil.getString(R.string.field39_30));
            mField39ResponseCodeMap.put("31", ResourceUtil.getString(R.string.field39_31));
            mField39ResponseCodeMap.put("41", ResourceUtil.getString(R.string.field39_41));
            mField39ResponseCodeMap.put("43", ResourceUtil.getString(R.string.field39_43));
            mField39ResponseCodeMap.put("51", ResourceUtil.getString(R.string.field39_51));
            mField39ResponseCodeMap.put("54", ResourceUtil.getString(R.string.field39_54));
            mField39ResponseCodeMap.put("55", ResourceUtil.getString(R.string.field39_55));
            mField39ResponseCodeMap.put("57", ResourceUtil.getString(R.string.field39_57));
            mField39ResponseCodeMap.put("58", ResourceUtil.getString(R.string.field39_58));
            mField39ResponseCodeMap.put("59", ResourceUtil.getString(R.string.field39_59));
            mField39ResponseCodeMap.put("61", ResourceUtil.getString(R.string.field39_61));
            mField39ResponseCodeMap.put("62", ResourceUtil.getString(R.string.field39_62));
            mField39ResponseCodeMap.put("63", ResourceUtil.getString(R.string.field39_63));
            mField39ResponseCodeMap.put("65", ResourceUtil.getString(R.string.field39_65));
            mField39ResponseCodeMap.put("75", ResourceUtil.getString(R.string.field39_75));
            mField39ResponseCodeMap.put("76", ResourceUtil.getString(R.string.field39_76));
            mField39ResponseCodeMap.put("77", ResourceUtil.getString(R.string.field39_77));
            mField39ResponseCodeMap.put("78", ResourceUtil.getString(R.string.field39_78));
            mField39ResponseCodeMap.put("79", ResourceUtil.getString(R.string.field39_79));
            mField39ResponseCodeMap.put("80", ResourceUtil.getString(R.string.field39_80));
            mField39ResponseCodeMap.put("84", ResourceUtil.getString(R.string.field39_84));
            mField39ResponseCodeMap.put("85", ResourceUtil.getString(R.string.field39_85));
            mField39ResponseCodeMap.put("88", ResourceUtil.getString(R.string.field39_88));
            mField39ResponseCodeMap.put("89", ResourceUtil.getString(R.string.field39_89));
            mField39ResponseCodeMap.put("91", ResourceUtil.getString(R.string.field39_91));
            mField39ResponseCodeMap.put("94", ResourceUtil.getString(R.string.field39_94));
            mField39ResponseCodeMap.put("95", ResourceUtil.getString(R.string.field39_95));
            mField39ResponseCodeMap.put("96", ResourceUtil.getString(R.string.field39_96));
            mField39ResponseCodeMap.put("97", ResourceUtil.getString(R.string.field39_97));
            // Codes containing letters follow the all-digit ones; HashMap does not keep this
            // insertion order, so iterating the map does not list codes in the order written here.
            mField39ResponseCodeMap.put("A0", ResourceUtil.getString(R.string.field39_A0));
            mField39ResponseCodeMap.put("CK", ResourceUtil.getString(R.string.field39_CK));
            mField39ResponseCodeMap.put("Y1", ResourceUtil.getString(R.string.field39_Y1));
            mField39ResponseCodeMap.put("Z1", ResourceUtil.getString(R.string.field39_Z1));
            mField39ResponseCodeMap.put("Y3", ResourceUtil.getString(R.string.field39_Y3));
            mField39ResponseCodeMap.put("Z3", ResourceUtil.getString(R.string.field39_Z3));
            mField39ResponseCodeMap.put("M1", ResourceUtil.getString(R.string.field39_M1));
            mField39ResponseCodeMap.put("M2", ResourceUtil.getString(R.string.field39_M2));
            mField39ResponseCodeMap.put("M3", ResourceUtil.getString(R.string.field39_M3));
            mField39ResponseCodeMap.put("M4", ResourceUtil.getString(R.string.field39_M4));
            mField39ResponseCodeMap.put("M5", ResourceUtil.getString(R.string.field39_M5));
            mField39ResponseCodeMap.put("N1", ResourceUtil.getString(R.string.field39_N1));
            mField39ResponseCodeMap.put("PD", ResourceUtil.getString(R.string.field39_PD));
            mField39ResponseCodeMap.put("R0", ResourceUtil.getString(R.string.field39_R0));
            mField39ResponseCodeMap.put("R1", ResourceUtil.getString(R.string.field39_R1));
            mField39ResponseCodeMap.put("R3", ResourceUtil.getString(R.string.field39_R3));
            mField39ResponseCodeMap.put("V1", ResourceUtil.getString(R.string.field39_V1));
            mField39ResponseCodeMap.put("FF", ResourceUtil.getString(R.string.field39_FF));
        }

        return mField39ResponseCodeMap;
    }
}
