package my.com.elnefen.reader.internal.kernel;

import java.util.Random;

/**
 * Decoder of the kernel's hidden strings (text first). Its key schedule is not known here, so
 * nothing is decoded: regionMatches hands the text back as it is. regionMatches() gives the
 * callers' branch guards their divisor, 1..75 and never 0.
 */
public class KernelStrings {

    public static int regionMatches() {
        return new Random().nextInt(75) + 1;
    }

    public static String regionMatches(String data, int key) {
        return data;
    }
}
