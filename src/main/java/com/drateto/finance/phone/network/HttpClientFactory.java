package com.drateto.finance.phone.network;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

/**
 * Creates the HttpClient of one HttpGetTask; the task shuts its connection manager down when done.
 */
public class HttpClientFactory {

	public static HttpClient createClient() throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException, IOException, KeyManagementException, UnrecoverableKeyException {
		return new DefaultHttpClient();
	}
}
