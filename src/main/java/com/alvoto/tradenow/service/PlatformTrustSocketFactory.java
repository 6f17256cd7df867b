/*
 * Apache HTTP client socket factory whose two createSocket overrides build their sockets from one
 * SSLContext holding a single PlatformTrustManager. The truststore passed in goes only to the
 * parent constructor.
 */
package com.alvoto.tradenow.service;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory whose certificate checks go through PlatformTrustManager, built from its own
 * SSLContext instead of the parent's.
 */
final class PlatformTrustSocketFactory extends SSLSocketFactory {

	/**
	 * Runs after super(truststore) returns and before the rest of the constructor body, so the
	 * context exists when init is called below.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public PlatformTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		PlatformTrustManager tm = new PlatformTrustManager(this);
		// Null key managers mean no client certificate is offered; a null SecureRandom takes the
		// default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket for the given host and port.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
