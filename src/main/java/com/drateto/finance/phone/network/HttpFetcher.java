/*
 * Performs one blocking HTTP GET with a fresh client and returns text. On status 200 it returns
 * the body. On any other status it returns "(code)" plus the status line. On each caught exception
 * type it returns a fixed tag, and errorCode records which case happened.
 */
package com.drateto.finance.phone.network;

import android.content.Context;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpFetcher {

	public HttpFetcher() {
	};

	/**
	 * 0 success, 1 non-200 status, 2 socket timeout, 3 connect timeout, 4 other IOException, 5
	 * parse failure, 6 protocol failure. A value is overwritten on each fetch.
	 */
	public int errorCode = 0;
	public String fetch(Context context, String url) {
		String response = "";

		HttpGet get = new HttpGet(url);
		HttpClient client = new DefaultHttpClient(); // 連線

		try {
			HttpResponse httpResponse = client.execute(get);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				errorCode = 0;
				response = EntityUtils.toString(httpResponse.getEntity());
			} else {
				errorCode = 1;
				response = "(" + httpResponse.getStatusLine().getStatusCode()
						+ ")" + httpResponse.getStatusLine().toString();
			}
		} catch (ClientProtocolException e) {
			errorCode = 6;
			response = "PROTOCOL_EXCEPTION";
		} catch (ParseException e) {
			errorCode = 5;
			response = "PARSE_EXCEPTION";
		} catch (ConnectTimeoutException e) {
			errorCode = 3;
			response = "CONNECT_TIMEOUT";
		} catch (SocketTimeoutException e) {
			errorCode = 2;
			response = "SOCKET_TIMEOUT";
		} catch (IOException e) {
			errorCode = 4;
			response = "IOEXCEPTION";
		}finally{
			// Runs on every path, so each fetch releases its request and its own connection
			// manager.
			get.abort();
			client.getConnectionManager().shutdown();
		}

		return response;
	}
}
