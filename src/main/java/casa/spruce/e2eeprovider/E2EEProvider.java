/*
 * Sets up end-to-end encryption with a peer over P-256 ECDH. genKeyPair creates a key pair held in
 * static fields shared by every instance, and exposes its public key as hex minus a fixed prefix.
 * A makeSharedSecret variant combines the peer's hex key with that private key to fill this
 * instance's AES key, HMAC key and IV arrays. The encrypt, decrypt and sign methods then use those
 * arrays and exchange all data as uppercase hex strings. Calls must run in that order: genKeyPair,
 * then a key-derivation method, then messaging. The messaging methods return null instead of
 * throwing when anything fails.
 */
package casa.spruce.e2eeprovider;

import java.io.ByteArrayOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class E2EEProvider{

    //Global variables
    private static final String TAG = "SpruceEcdhLibrary";
    private static final String keyPrefix = "3059301306072A8648CE3D020106082A8648CE3D030107034200";
    /**
     * Static, so one key pair serves every instance, and a new genKeyPair call replaces it for all
     * of them. While it is still unset, the makeSharedSecret methods throw NullPointerException.
     */
    private static KeyPair kp;
    /**
     * 32 bytes makes the AES cipher AES-256 and also sizes the HMAC key.
     */
    private byte[] sessionKey = new byte[32];
    private byte[] macKey = new byte[32];
    /**
     * 16 bytes, the AES block size that CBC requires for its IV.
     */
    private byte[] icv = new byte[16];
    /**
     * The TypeD arrays are filled only by makeSharedSecretTypeD and read only by the TypeD encrypt
     * and sign methods.
     */
    private byte[] sessionKeyTypeD = new byte[32];
    private byte[] macKeyTypeD = new byte[32];
    private byte[] icvTypeD = new byte[16];

    /**
     * Hex of this side's encoded public key with the fixed prefix removed. signMessage packs it
     * back into bytes, so genKeyPair must have set it first.
     */
    private static String _publicKey;

    //Converts a byte array of data to the corresponding hex string
    private String unpackData(byte[] data) {
        char[] HEX_DICTIONARY = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255. Without it, v >>> 4 on a
            // sign-extended value would index past the 16-entry table. Example: byte -1 gives v =
            // 255, so the pair is 'F','F', and 0x3C gives '3','C'.
            int v = data[i] & 0xFF;
            hexChars[i * 2] = HEX_DICTIONARY[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DICTIONARY[v & 0x0F];
        }
        return new String(hexChars);
    }

    //Converts a hex string of data to a byte array
    private byte[] packData(String data) {
        int len = data.length();
        byte[] bytes = new byte[len / 2];
        // Each pair of characters becomes one byte, high nibble first: "3C" gives (3 << 4) + 12 =
        // 60. An odd-length string throws StringIndexOutOfBoundsException when charAt(i+1) reads
        // past the end.
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                    + Character.digit(data.charAt(i+1), 16));
        }
        return bytes;
    }

    //Generates a keyPair and converts it to a string
    public void genKeyPair() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException{
        KeyPairGenerator kpg;
        kpg = KeyPairGenerator.getInstance("EC");
        kpg.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());

        kp = kpg.generateKeyPair();
        _publicKey = unpackData(kp.getPublic().getEncoded());
        // Assumes the encoding's hex starts with the fixed prefix. substring removes that many
        // leading characters without checking what they are.
        _publicKey = _publicKey.substring("3059301306072A8648CE3D020106082A8648CE3D030107034200".length());
    }

    //Getter for publicKey
    public String getPublicKey() {
        return _publicKey;
    }

    //SHA-512 Version
    public void makeSharedSecret(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        KeyAgreement ka;
        byte[] ssBytes;
        MessageDigest sha;
        String keyPrefix = "3059301306072A8648CE3D020106082A8648CE3D030107034200";
        // Rebuilding the full encoded form lets X509EncodedKeySpec parse a peer key that arrived
        // without the prefix, in the form getPublicKey hands out.
        publicKey = keyPrefix + publicKey;

        //Generates key from string
        byte[] pubkeyBytes = packData(publicKey);

        KeyFactory kf = KeyFactory.getInstance("EC");
        X509EncodedKeySpec pkSpec = new X509EncodedKeySpec(pubkeyBytes);
        PublicKey otherPublicKey = kf.generatePublic(pkSpec);

        //Shared-secret generation
        ka = KeyAgreement.getInstance("ECDH");
        // Uses the static private key, so genKeyPair must have run before this.
        ka.init(kp.getPrivate());
        ka.doPhase(otherPublicKey, true);
        ssBytes = ka.generateSecret();

        //Derivation of single common KEK-key (SHA-512)
        byte[] kdfCounter = {0x00, 0x00, 0x00, 0x01};
        // kdfData is the shared secret followed by a 4-byte big-endian counter of 1. For P-256 the
        // 32-byte secret gives 36 bytes to hash.
        byte[] kdfData = new byte[ssBytes.length+kdfCounter.length];

        System.arraycopy(ssBytes, 0, kdfData, 0, ssBytes.length);
        System.arraycopy(kdfCounter, 0, kdfData, ssBytes.length, kdfCounter.length);

        sha = MessageDigest.getInstance("SHA-512");
        sha.update(kdfData);
        byte[] commonKek = sha.digest();

        //Splitting common KEK key (SHA-512)
        System.arraycopy(commonKek, 0, sessionKey, 0, sessionKey.length);
        // SHA-512 yields 64 bytes: sessionKey takes bytes 0..31 and macKey takes bytes 32..63.
        System.arraycopy(commonKek, 32, macKey, 0, macKey.length);
        System.arraycopy(commonKek, 32, icv, 0, icv.length);
    }

    //AES-256 encrypt function
    public String encryptMessage(String message){
        try{
            // Reads this object's sessionKey and icv, so a makeSharedSecret variant must have run
            // on the same instance.
            SecretKeySpec sks = new SecretKeySpec(sessionKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(icv));

            // getBytes uses the platform default charset, and PKCS5 padding always adds 1 to 16
            // bytes. A 5-byte message gives 16 bytes of ciphertext, which is 32 hex characters; a
            // 16-byte message gives 32 bytes.
            byte[] encrypted = cipher.doFinal(message.getBytes());

            return unpackData(encrypted);

        }catch (Exception ex){
            // Any failure, such as a null message, is printed and reported as null rather than
            // thrown.
            ex.printStackTrace();
            return null;
        }
    }

    //AES-256 decrypt function
    public String decryptMessage(String encryptedMessage){
        try{
            SecretKeySpec sks = new SecretKeySpec(sessionKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Decryption needs the same sessionKey and icv as the sender used. That holds when
            // both sides derived them from each other's public keys with the same makeSharedSecret
            // variant.
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(icv));

            // Input must be even-length hex. A wrong key or altered text that fails the padding
            // check throws here and ends in null.
            byte[] originalMessage = cipher.doFinal(packData(encryptedMessage));
            // Decodes with the platform default charset, so the text matches only if both ends
            // share that charset.
            return new String(originalMessage);
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    //SHA-256 Version
    public void makeSharedSecret256(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        KeyAgreement ka;
        byte[] ssBytes;
        MessageDigest sha;

        //Generates key from string
        String keyPrefix = "3059301306072A8648CE3D020106082A8648CE3D030107034200";
        publicKey = keyPrefix + publicKey;
        byte[] pubkeyBytes = packData(publicKey);

        KeyFactory kf = KeyFactory.getInstance("EC");
        X509EncodedKeySpec pkSpec = new X509EncodedKeySpec(pubkeyBytes);
        PublicKey otherPublicKey = kf.generatePublic(pkSpec);

        //Shared-secret generation
        ka = KeyAgreement.getInstance("ECDH");
        ka.init(kp.getPrivate());
        ka.doPhase(otherPublicKey, true);
        ssBytes = ka.generateSecret();

        //Derivation of single common KEK-key (SHA-256)
        byte[] kdfCounter = {0x00, 0x00, 0x00, 0x01};
        byte[] kdfData = new byte[ssBytes.length+kdfCounter.length];

        System.arraycopy(ssBytes, 0, kdfData, 0, ssBytes.length);
        System.arraycopy(kdfCounter, 0, kdfData, ssBytes.length, kdfCounter.length);

        // SHA-256 yields exactly 32 bytes, enough to fill each target array from offset 0.
        sha = MessageDigest.getInstance("SHA-256");
        sha.update(kdfData);
        byte[] commonKek = sha.digest();

        //Splitting common KEK key (SHA-256 for all variables)
        System.arraycopy(commonKek, 0, sessionKey, 0, sessionKey.length);
        System.arraycopy(commonKek, 0, macKey, 0, macKey.length);
        System.arraycopy(commonKek, 0, icv, 0, icv.length);
    }

    //Service type D SSK
    public void makeSharedSecretTypeD(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        // Runs the SHA-512 derivation first, which also overwrites the regular arrays, and then
        // builds the TypeD set from them.
        makeSharedSecret(publicKey);
        // TypeD swaps the roles: its session key is the regular MAC half, and its MAC key is the
        // regular session half.
        System.arraycopy(macKey, 0, sessionKeyTypeD, 0, sessionKeyTypeD.length);
        System.arraycopy(sessionKey, 0, macKeyTypeD, 0, macKeyTypeD.length);
        // Copies from macKeyTypeD, so it must follow the line above. The TypeD IV is therefore the
        // first 16 bytes of the regular sessionKey.
        System.arraycopy(macKeyTypeD, 0, icvTypeD, 0, icvTypeD.length);
    }

    //Service type D encryption
    public String encryptMessageTypeD(String message){
        try{
            // Same AES-256/CBC scheme as encryptMessage, but with the TypeD key and IV.
            SecretKeySpec sks = new SecretKeySpec(sessionKeyTypeD, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(icvTypeD));

            byte[] encrypted = cipher.doFinal(message.getBytes());

            return unpackData(encrypted);

        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    //HMAC-SHA256 signing function
    public String signMessage(String message){
        try{
            // Both _publicKey and message must be hex. A null _publicKey or odd-length input
            // throws inside the try and returns null.
            byte[] publicKeyBytes = packData(_publicKey);
            byte[] messageBytes = packData(message);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The MAC covers icv, then this side's own public key bytes, then the message bytes,
            // in that order. A verifier must concatenate them the same way.
            bos.write(icv);
            bos.write(publicKeyBytes);
            bos.write(messageBytes);
            byte[] str = bos.toByteArray();

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(macKey, sha256_HMAC.getAlgorithm());
            sha256_HMAC.init(secret_key);

            // HMAC-SHA256 gives 32 bytes, returned as 64 hex characters.
            byte[] mac = sha256_HMAC.doFinal(str);

            return unpackData(mac);

        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    //Service type D signing
    public String signMessageTypeD(String message){
        try{
            // Same layout as signMessage but with the TypeD IV and MAC key; only the public key
            // part is shared with the regular scheme.
            byte[] publicKeyBytes = packData(_publicKey);
            byte[] messageBytes = packData(message);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(icvTypeD);
            bos.write(publicKeyBytes);
            bos.write(messageBytes);
            byte[] str = bos.toByteArray();

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(macKeyTypeD, sha256_HMAC.getAlgorithm());
            sha256_HMAC.init(secret_key);

            byte[] mac = sha256_HMAC.doFinal(str);

            return unpackData(mac);

        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }
}
