package com.evnemex.mcss.backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Backend replacement (test side, see Backend): the server half of the app's E2EE exchange
 * (casa.spruce.e2eeprovider.E2EEProvider). One instance per ecc_sessionId made by Member/E2EInit:
 * an EC P-256 key pair, ECDH with the client's 04|X|Y key, K = SHA-512(Z || 00000001), and the
 * plain (key K[0:32], mac K[32:64], iv K[32:48]) and TypeD (key K[32:64], mac K[0:32], iv K[0:16])
 * sets. A field is the hex of AES-256-CBC ciphertext; its MAC is HMAC-SHA256(iv || client key || ct).
 */
class E2ee {
    private static final String SPKI_PREFIX = "3059301306072A8648CE3D020106082A8648CE3D030107034200";

    final String publicKeyHex;
    private final byte[] clientKey;
    private final byte[] k;

    E2ee(String clientPublicKeyHex) throws Exception {
        clientKey = unhex(clientPublicKeyHex);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        kpg.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair kp = kpg.generateKeyPair();
        publicKeyHex = hex(kp.getPublic().getEncoded()).substring(SPKI_PREFIX.length());
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(kp.getPrivate());
        ka.doPhase(KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(unhex(SPKI_PREFIX + clientPublicKeyHex))), true);
        byte[] z = ka.generateSecret();
        byte[] kdf = Arrays.copyOf(z, z.length + 4);
        kdf[kdf.length - 1] = 1;
        k = MessageDigest.getInstance("SHA-512").digest(kdf);
    }

    /** The plain text of a field, or null when it is missing or its MAC doesn't match. */
    String open(String ctHex, String macHex, boolean typeD) {
        if (ctHex == null || macHex == null) {
            return null;
        }
        try {
            byte[] key = Arrays.copyOfRange(k, typeD ? 32 : 0, typeD ? 64 : 32);
            byte[] macKey = Arrays.copyOfRange(k, typeD ? 0 : 32, typeD ? 32 : 64);
            byte[] iv = Arrays.copyOfRange(k, typeD ? 0 : 32, typeD ? 16 : 48);
            byte[] ct = unhex(ctHex);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(macKey, "HmacSHA256"));
            mac.update(iv);
            mac.update(clientKey);
            if (!MessageDigest.isEqual(mac.doFinal(ct), unhex(macHex))) {
                return null;
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(c.doFinal(ct), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
