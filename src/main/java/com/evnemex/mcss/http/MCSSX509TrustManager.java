/*
 * Decides which TLS peers to accept by delegating to the platform's default X509 trust manager,
 * built from a given key store, so that store's entries act as the trust anchors. Server checks
 * then make a second pass that walks the presented chain from its last entry to its first. The
 * pass checks each certificate's dates and that each one is signed by the next. The delegate is
 * the only state kept, and each callback logs a tag before it runs.
 */
package com.evnemex.mcss.http;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 设置证书的验证规则
 */
public class MCSSX509TrustManager implements X509TrustManager {
	// 默认信任管理器
	private final X509TrustManager defaultManager;

	/**
	 * The factory uses the platform's default algorithm, and the first trust manager it returns
	 * becomes the X509 delegate; an empty result is reported as NoSuchAlgorithmException.
	 */
	public MCSSX509TrustManager(KeyStore localKeyStore)
			throws NoSuchAlgorithmException, KeyStoreException {
		Log.i(getClass().getSimpleName(), "MCSSX509TrustManager1");
		TrustManagerFactory localFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		localFactory.init(localKeyStore);
		TrustManager[] arrayOfTrustManager = localFactory.getTrustManagers();

		if ((arrayOfTrustManager == null) || (arrayOfTrustManager.length == 0)) {
			throw new NoSuchAlgorithmException("can't find trust manager!");
		}

		this.defaultManager = ((X509TrustManager) arrayOfTrustManager[0]);
	}

	public void checkClientTrusted(X509Certificate[] arrayOfX509Certificate,
			String s) throws CertificateException {
		Log.i(getClass().getSimpleName(), "MCSSX509TrustManager2");
		this.defaultManager.checkClientTrusted(arrayOfX509Certificate, s);
	}

	public void checkServerTrusted(X509Certificate[] arrayOfX509Certificate,
			String s) throws CertificateException {
		Log.i(getClass().getSimpleName(), "MCSSX509TrustManager3");
		this.defaultManager.checkServerTrusted(arrayOfX509Certificate, s);

		if (arrayOfX509Certificate == null) {
			throw new CertificateException("No Certificate!");
		}

		// Example with three certificates: i=2 checks the dates of entry 2 and verifies entry 1
		// with its key, i=1 does the same for entries 1 and 0, and i=0 only checks the dates of
		// entry 0.
		for (int i = -1 + arrayOfX509Certificate.length; i >= 0; --i) {
			try {
				X509Certificate localX509Certificate = arrayOfX509Certificate[i];

				localX509Certificate.checkValidity();

				if ((i - 1) >= 0) {
					arrayOfX509Certificate[(i - 1)].verify(localX509Certificate
							.getPublicKey());
				}

			} catch (CertificateException e) {
				throw e;
			} catch (Exception e) {
				// Other failures from verify, such as a bad key or signature, surface as a plain
				// CertificateException, while date errors keep their own type through the rethrow
				// above.
				throw new CertificateException("certificate error");
			}
		}
	}

	public X509Certificate[] getAcceptedIssuers() {
		Log.i(getClass().getSimpleName(), "MCSSX509TrustManager4");
		return this.defaultManager.getAcceptedIssuers();
	}
}
