/*
 * Builds the HttpClient lazily on the first call and returns that same instance afterwards. The
 * method is synchronized so two first callers cannot both build one. The client runs on a
 * thread-safe pooled connection manager, so many threads may share it. It speaks HTTP on port 80
 * and, when set up below, HTTPS on 443.
 */
package com.alvoto.tradenow.service;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Holds the one HttpClient that every TradeApi request shares, so its cookie store keeps the
 * captcha and login session across calls.
 */
public final class HttpClientHolder {
	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Timeouts are in milliseconds: 10 s to connect, 20 s for a stalled read and 10 s to
			// wait for a pooled connection. The pool allows 40 connections in all and 20 to one
			// host.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			ConnManagerParams.setTimeout(params, 10000);
			ConnManagerParams.setMaxTotalConnections(params, 40);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null, null) initializes an empty key store. If any step here throws, the
				// https scheme is not registered and the client is still built with plain HTTP
				// only.
				trustStore.load(null, null);
				registry.register(new Scheme("https", new PlatformTrustSocketFactory(trustStore), 443));
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		}
		return httpClient;
	}
}
