/*
 * Builds a TLS socket factory that trusts certificates bundled as app assets and limits every
 * socket it makes to TLS 1.2. The constructor loads each listed asset into an in-memory key store,
 * wraps that store in MCSSX509TrustManager, and creates a TLSv1.2 SSLContext from it. Every
 * createSocket overload asks that context's factory for a socket and passes it through
 * enableTLSOnSocket before returning it. Cipher suite queries go straight to the inner factory.
 */
package com.evnemex.mcss.http;

import android.content.Context;

import com.evnemex.mcss.App;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SSLSocketFactoryCompat extends SSLSocketFactory {

    /**
     * Asset names are read in order, and each index n becomes part of its key store alias, giving
     * mcss0 and mcss1.
     */
    private static final String[] FILENAMES = new String[]{"mcss.crt", "mcss1.cer"};
    private SSLSocketFactory internalSSLSocketFactory;

    public SSLSocketFactoryCompat() throws Exception {
        Context localContext = App.getInstance().getApplicationContext();
        CertificateFactory localCertificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty store, which must happen before entries can
        // be added.
        localKeyStore.load(null, null);
        for (int n = 0; n < FILENAMES.length; ++n) {
            String str = FILENAMES[n];
            InputStream localInputStream = null;
            try {
                localInputStream = new BufferedInputStream(localContext.getAssets().open(str));
                // A missing or unparsable file throws here and is skipped, so the store may hold
                // one, both or none of the listed certificates.
                Certificate localCertificate = localCertificateFactory.generateCertificate(localInputStream);
                localKeyStore.setCertificateEntry("mcss" + n, localCertificate);
                continue;
            } catch (Exception localException) {
                // 证书读取失败时跳过该文件
                continue;
            } finally {
                if (localInputStream != null) {
                    // Runs for each file that opened, whether parsing worked or not; an
                    // IOException from close leaves the constructor.
                    localInputStream.close();
                }
            }
        }

        TrustManager[] arrayOfTrustManager = new TrustManager[]{new MCSSX509TrustManager(localKeyStore)};
        SSLContext localSSLContext = SSLContext.getInstance("TLSv1.2");
        // A null key manager array means no client certificate is offered during the handshake.
        localSSLContext.init(null, arrayOfTrustManager, new SecureRandom());
        internalSSLSocketFactory = localSSLContext.getSocketFactory();
    }

    public String[] getDefaultCipherSuites() {
        return this.internalSSLSocketFactory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return this.internalSSLSocketFactory.getSupportedCipherSuites();
    }

    public Socket createSocket() throws IOException {
        // Like every overload below, the new socket goes through enableTLSOnSocket before the
        // caller sees it.
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket());
    }

    public Socket createSocket(Socket paramSocket, String paramString,
                               int paramInt, boolean paramBoolean) throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(
                paramSocket, paramString, paramInt, paramBoolean));
    }

    public Socket createSocket(String paramString, int paramInt)
            throws IOException, UnknownHostException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(paramString, paramInt));
    }

    public Socket createSocket(String paramString, int paramInt1,
                               InetAddress paramInetAddress, int paramInt2) throws IOException,
            UnknownHostException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(
                paramString, paramInt1, paramInetAddress, paramInt2));
    }

    public Socket createSocket(InetAddress paramInetAddress, int paramInt)
            throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(paramInetAddress, paramInt));
    }

    public Socket createSocket(InetAddress paramInetAddress1, int paramInt1,
                               InetAddress paramInetAddress2, int paramInt2) throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(
                paramInetAddress1, paramInt1, paramInetAddress2, paramInt2));
    }

    private Socket enableTLSOnSocket(Socket socket) {
        // Only SSLSocket instances are changed, and null or plain sockets come back as given.
        // Setting the list replaces whatever protocols the socket had enabled, so older TLS
        // versions are turned off.
        if ((socket != null) && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket)
                    .setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return socket;
    }

}
