package com.evnemex.mcss.utils;

import android.util.Base64;

/**
 * Decodes Base64 text as Base64Encoder writes it.
 */
public class Base64Decoder {
    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
