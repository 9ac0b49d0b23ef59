package my.com.elnefen.common.util;

import java.util.Random;

/**
 * Decoder of the SDK's hidden strings (text first). Its key schedule is not known here, so nothing
 * is decoded: split hands the text back as it is. split() gives the callers' branch guards their
 * divisor, 1..75 and never 0.
 */
public class SplitUtil {

    public static int split() {
        return new Random().nextInt(75) + 1;
    }

    public static String split(String data, int key) {
        return data;
    }
}
