package com.evnemex.mcss.utils;

public class StringUtil {

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** True when the text is one or more digits 0-9 and nothing else. */
    public static boolean checkOnlyNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
