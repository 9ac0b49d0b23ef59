package casa.spruce.e2eeprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The server side is computed here with the JDK (ECDH P-256, K = SHA-512(Z || 00000001)), as the
 * backend replacement must do it: plain set AES K[0:32], MAC K[32:64], IV K[32:48]; TypeD set AES
 * K[32:64], MAC K[0:32], IV K[0:16].
 */
public class E2EEProviderTest {
    private static final String SPKI_PREFIX = "3059301306072A8648CE3D020106082A8648CE3D030107034200";

    @Test
    public void keyAgreementEncryptionAndSigningAgreeWithTheServer() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        kpg.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair server = kpg.generateKeyPair();
        ECPublicKey serverPub = (ECPublicKey) server.getPublic();
        String serverHex = "04" + fixed(serverPub.getW().getAffineX()) + fixed(serverPub.getW().getAffineY());

        E2EEProvider client = new E2EEProvider();
        client.genKeyPair();
        String clientHex = client.getPublicKey();
        assertEquals(130, clientHex.length());
        client.makeSharedSecretTypeD(serverHex);

        PublicKey clientPub = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(hex(SPKI_PREFIX + clientHex)));
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(server.getPrivate());
        ka.doPhase(clientPub, true);
        byte[] z = ka.generateSecret();
        byte[] k = MessageDigest.getInstance("SHA-512").digest(concat(z, new byte[]{0, 0, 0, 1}));

        String ctD = client.encryptMessageTypeD("merchant-01");
        assertEquals("merchant-01", decrypt(Arrays.copyOfRange(k, 32, 64), Arrays.copyOfRange(k, 0, 16), ctD));
        String ct = client.encryptMessage("s3cret pass");
        assertEquals("s3cret pass", decrypt(Arrays.copyOfRange(k, 0, 32), Arrays.copyOfRange(k, 32, 48), ct));

        assertEquals(mac(Arrays.copyOfRange(k, 0, 32), concat(Arrays.copyOfRange(k, 0, 16), hex(clientHex), hex(ctD))),
                client.signMessageTypeD(ctD));
        assertEquals(mac(Arrays.copyOfRange(k, 32, 64), concat(Arrays.copyOfRange(k, 32, 48), hex(clientHex), hex(ct))),
                client.signMessage(ct));
        assertArrayEquals("s3cret pass".getBytes(StandardCharsets.UTF_8), hex(client.decryptMessage(ct)));
    }

    private static String decrypt(byte[] key, byte[] iv, String ctHex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(hex(ctHex)), StandardCharsets.UTF_8);
    }

    private static String mac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return String.format("%064X", new BigInteger(1, mac.doFinal(data)));
    }

    private static String fixed(BigInteger n) {
        return String.format("%064X", n);
    }

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] p : parts) {
            int at = out.length;
            out = Arrays.copyOf(out, at + p.length);
            System.arraycopy(p, 0, out, at, p.length);
        }
        return out;
    }
}
