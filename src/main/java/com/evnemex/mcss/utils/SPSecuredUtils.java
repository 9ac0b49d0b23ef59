package com.evnemex.mcss.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evnemex.mcss.App;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * Preferences whose values are stored encrypted with the keystore's RSA public key and read back
 * with its private key (AndroidKeyStoreRSAUtils). A value keeps its type: a Long reads back as a
 * Long, anything else as a String.
 */
public class SPSecuredUtils {
    private static final String TAG = "SPSecuredUtils";
    private static final String SP_NAME = "MCSS_SECURED_DATA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String TYPE_LONG = "L";
    private static final String TYPE_STRING = "S";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value encrypted with publicKey. Without a key nothing is stored.
     */
    public static void put(String key, Object value, RSAPublicKey publicKey) {
        if (publicKey == null) {
            LogUtil.e(TAG, "put " + key + ": no public key");
            return;
        }
        String plain = (value instanceof Long ? TYPE_LONG : TYPE_STRING) + value;
        try {
            byte[] data = crypt(Cipher.ENCRYPT_MODE, publicKey, plain.getBytes(StandardCharsets.UTF_8));
            sp().edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    /** The stored value, or defaultValue when there is none or it cannot be read. */
    public static Object get(String key, Object defaultValue) {
        String plain = decrypt(key);
        if (plain == null || plain.isEmpty()) {
            return defaultValue;
        }
        String value = plain.substring(1);
        return plain.startsWith(TYPE_LONG) ? (Object) Long.valueOf(value) : value;
    }

    /** The stored value's UTF-8 bytes, or those of defaultValue. */
    public static byte[] getBytes(String key, String defaultValue) {
        String plain = decrypt(key);
        return (plain == null || plain.isEmpty() ? defaultValue : plain.substring(1)).getBytes(StandardCharsets.UTF_8);
    }

    public static void clear() {
        sp().edit().clear().commit();
    }

    private static String decrypt(String key) {
        String stored = sp().getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] data = crypt(Cipher.DECRYPT_MODE, AndroidKeyStoreRSAUtils.getLocalPrivateKey(), Base64.decode(stored, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /** RSA works on blocks, so longer data goes through block by block. */
    private static byte[] crypt(int mode, Key key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        int keyBytes = 2048 / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }
}
