package com.evnemex.mcss.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * The app's RSA key pair in the Android Keystore. The private key never leaves the keystore;
 * SPSecuredUtils encrypts with the public key and decrypts with it.
 */
public class AndroidKeyStoreRSAUtils {
    private static final String TAG = "AndroidKeyStoreRSAUtils";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String ALIAS = "MCSS_RSA_KEY";
    private static final int KEY_SIZE = 2048;

    private static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        keyStore.load(null);
        return keyStore;
    }

    /** True when the keystore holds the app's key pair. */
    public static boolean isHaveKeyStore() {
        try {
            return loadKeyStore().containsAlias(ALIAS);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return false;
        }
    }

    /** The stored public key, or null when there is none. */
    public static PublicKey getLocalPublicKey() {
        try {
            Certificate cert = loadKeyStore().getCertificate(ALIAS);
            return cert == null ? null : cert.getPublicKey();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    static PrivateKey getLocalPrivateKey() throws Exception {
        return (PrivateKey) loadKeyStore().getKey(ALIAS, null);
    }

    /** Makes a new key pair in the keystore, replacing any earlier one. */
    public static KeyPair generateRSAKeyPair(Context context) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(KEY_SIZE)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        return generator.generateKeyPair();
    }
}
