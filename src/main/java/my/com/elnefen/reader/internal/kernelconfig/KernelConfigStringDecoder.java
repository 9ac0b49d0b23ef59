package my.com.elnefen.reader.internal.kernelconfig;

import java.util.Random;

/**
 * Decoder of the kernel configuration's hidden strings (key first). Its key schedule is not known
 * here, so nothing is decoded: getChars hands the text back as it is. getChars() gives the callers'
 * branch guards their divisor, 1..75 and never 0.
 */
public class KernelConfigStringDecoder {

    public static int getChars() {
        return new Random().nextInt(75) + 1;
    }

    public static String getChars(int key, String data) {
        return data;
    }
}
