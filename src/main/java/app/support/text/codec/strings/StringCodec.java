package app.support.text.codec.strings;

import java.util.Random;

/**
 * Decoder of the SDK's hidden strings (key first). Its key schedule is not known here, so nothing is
 * decoded: decode hands the text back as it is. seed() gives the callers' branch guards their
 * divisor, 1..75 and never 0.
 */
public class StringCodec {

    public static int seed() {
        return new Random().nextInt(75) + 1;
    }

    public static String decode(int key, String data) {
        return data;
    }
}
