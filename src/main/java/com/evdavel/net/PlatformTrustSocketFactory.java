/*
 * An Apache SSL socket factory whose sockets all come from its own TLS context, so a
 * PlatformTrustManager backed by the platform defaults checks server certificates.
 */
package com.evdavel.net;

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

public final class PlatformTrustSocketFactory extends SSLSocketFactory {

	/**
	 * This is created before the constructor body runs; getInstance may throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public PlatformTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
		KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager tm = new PlatformTrustManager(this);

		// Null key managers and a null random source leave those to the context's defaults; only
		// the trust manager is supplied.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException{
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
