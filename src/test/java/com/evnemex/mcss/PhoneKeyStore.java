/*
 * Registers a JCA provider under the name AndroidKeyStore, so that code asking for that key store,
 * or for an RSA KeyPairGenerator, gets working classes in the test JVM. Generator makes a real RSA
 * pair and records it in the static KEYS map under the alias read from its KeyGenParameterSpec.
 * Store answers key, certificate and alias queries from that same map. install must run before the
 * code under test asks for the provider, and it empties KEYS on every call.
 */
package com.evnemex.mcss;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's Android Keystore, which Robolectric lacks: a JCA provider named "AndroidKeyStore"
 * whose RSA generator keeps each key pair under the alias of its KeyGenParameterSpec, and whose
 * key store hands the keys back, in memory.
 */
public final class PhoneKeyStore extends Provider {
    /**
     * Shared by every Generator and Store instance in the class loader. ConcurrentHashMap rejects
     * null keys, so generateKeyPair fails unless an alias has been set.
     */
    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private PhoneKeyStore() {
        super("AndroidKeyStore", "1.0", "the phone's key store, in memory");
        // Each entry maps a service type and algorithm to a class name. The JCA creates these
        // classes by reflection, which is why Generator and Store are public static classes with
        // no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Installs the provider once per class loader and empties the store. */
    public static void install() {
        // Security.addProvider does nothing when a provider with the same name is already
        // installed. Any other AndroidKeyStore provider is therefore removed first.
        if (!(Security.getProvider("AndroidKeyStore") instanceof PhoneKeyStore)) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new PhoneKeyStore());
        }
        // The store is cleared even when the provider was already present, so keys from an earlier
        // test are gone.
        KEYS.clear();
    }

    public static class Generator extends KeyPairGeneratorSpi {
        private String alias;
        /**
         * 2048 is used when neither initialize method is called.
         */
        private int keySize = 2048;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // The cast throws ClassCastException for any other spec type. Only the alias and key
            // size are read, and every other setting in the spec has no effect here.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            keySize = spec.getKeySize();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // addProvider appends at the lowest priority, so this request is answered by a
                // built-in JVM provider rather than by Generator itself.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(keySize);
                KeyPair pair = generator.generateKeyPair();
                // A second pair for the same alias replaces the first. A null alias makes put
                // throw, and the catch below turns that into IllegalStateException.
                KEYS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                // generateKeyPair cannot declare checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            // The password is not checked. An unknown alias gives null.
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            if (pair == null) {
                return null;
            }
            PublicKey publicKey = pair.getPublic();
            // A minimal certificate around the public key. getEncoded returns the key's encoding
            // rather than a certificate encoding, and both verify methods return without checking,
            // which suits callers that only need getPublicKey.
            return new Certificate("X.509") {
                @Override public byte[] getEncoded() { return publicKey.getEncoded(); }
                @Override public void verify(PublicKey key) { }
                @Override public void verify(PublicKey key, String sigProvider) { }
                @Override public String toString() { return "key of " + alias; }
                @Override public PublicKey getPublicKey() { return publicKey; }
            };
        }

        /**
         * Every stored alias counts as a key entry, because only key pairs are ever stored.
         */
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * Nothing is loaded, but KeyStore still requires load to be called before its other
         * methods work.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            // The chain is that single certificate, or null when the alias is unknown.
            Certificate cert = engineGetCertificate(alias);
            return cert == null ? null : new Certificate[]{cert};
        }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Entries only arrive through Generator. Setting key or certificate entries directly
         * throws.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
    }
}
