package app.auditlog.support;

import java.util.Random;

public class RandomStrings {

    public static int randomInt() {
        try {
            return new Random().nextInt(75) + 1;
        }
        catch (RandomException e) {
            return 0;
        }
    }

    public static int seed() {
        return randomInt();
    }

    public static String decode(int key, String data) {

        char[] input = (Integer.parseInt("0") != 0 ? null : data.toCharArray());
        int offset = (Integer.parseInt("0") != 0 ? 1 : 0);
        int length = (Integer.parseInt("0") != 0 ? 1 : input.length);

        char mask1 = (char) ((4 << 5) - 1);
        char mask2 = (char) (mask1 ^ (1 << 5));

        // XOR each character with the rolling key, masked to 0x5F
        while (offset != length) {
            input[offset] ^= (key & mask2);
            key += 1;
            offset += 1;
        }

        return String.valueOf(input, 0, length);
    }
}
