/*
 * Delegates certificate checks to the platform's default X509TrustManager, which is looked up once
 * in the constructor. If no such manager is found, both check methods reject every chain with a
 * CertificateException and no accepted issuers are reported. A failed lookup therefore refuses
 * connections rather than letting them through.
 */
package com.alvoto.tradenow.service;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
	
	final PlatformTrustSocketFactory factory;
	private final X509TrustManager platformManager;
	
	PlatformTrustManager(PlatformTrustSocketFactory factory) {
		this.factory = factory;
		this.platformManager = findPlatformManager();
	}

	// the system's default trust manager, or null if none is available
	private static X509TrustManager findPlatformManager() {
		try {
			TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store.
			trustFactory.init((KeyStore) null);
			// The first X509TrustManager among those returned is the one used.
			for (TrustManager manager : trustFactory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// A lookup failure is only logged; the null returned below makes both check methods
			// throw.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (platformManager == null) {
			throw new CertificateException("No trust manager available");
		}
		platformManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (platformManager == null) {
			throw new CertificateException("No trust manager available");
		}
		platformManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		if (platformManager == null) {
			// An empty array, not null, is returned when there is no platform manager.
			return new X509Certificate[0];
		}
		return platformManager.getAcceptedIssuers();
	}
}
