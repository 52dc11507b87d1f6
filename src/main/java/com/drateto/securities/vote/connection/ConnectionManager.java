/*
 * Callers set url and connListener, then pass sendRQ a complete request JSON such as
 * BaseRQTel.jsonObj. Each call runs post on its own new thread, builds a BaseRSTel from the reply,
 * and posts one task to the main looper. That task calls at most one listener method. Nothing is
 * returned to the caller directly.
 */
package com.drateto.securities.vote.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.HttpUtility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts one request JSON to the e-vote service on a worker thread and hands the reply to
 * connListener on the main thread: a "8000" return code (session over) goes to onRSLogout, a
 * transport or format error to onRSFail, every other reply to onRSFinish.
 */
public class ConnectionManager {
	/**
	 * This field is read on the main thread when the reply task runs, not when sendRQ is called.
	 * Clearing it before a reply arrives drops that reply silently.
	 */
	public ConnectionRSListener connListener;
	private String url = "";

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Each call starts its own thread, so replies to several calls may come back in any order.
	 */
	public void sendRQ(Context context, final String requestJson) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String telName = "";
				try {
					// If the request has no requestHeader object, this throws before anything is
					// sent, and the caller gets onRSFail.
					telName = new JSONObject(requestJson).getJSONObject("requestHeader").optString("txId", "");
					// BaseRSTel throws JSONException on a reply that is not a JSON object. That
					// exception also ends in onRSFail.
					final BaseRSTel tel = new BaseRSTel(telName, post(requestJson));
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (connListener == null)
								return;
							if (tel.returnCode.equals("8000"))
								connListener.onRSLogout(tel.returnMsg + "(" + tel.returnCode + ")");
							else
								connListener.onRSFinish(tel);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (connListener != null)
								connListener.onRSFail("連線失敗，請稍後再試(" + e.getMessage() + ")");
						}
					});
				}
			}
		}).start();
	}

	private String post(String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// HttpUtility gives the timeouts in seconds, and HttpURLConnection wants milliseconds. For
		// example, 30 becomes 30000.
		conn.setConnectTimeout(HttpUtility.getConnectTimeout() * 1000);
		conn.setReadTimeout(HttpUtility.getReadTimeout() * 1000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			// For an HTTP error status, getInputStream throws an IOException, so the error body is
			// never read and the call fails through onRSFail.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			try {
				while ((n = in.read(b)) != -1)
					buf.write(b, 0, n);
			} finally {
				in.close();
			}
			return buf.toString("UTF-8");
		} finally {
			// disconnect runs on success and on every exception, so the connection is released on
			// every path.
			conn.disconnect();
		}
	}
}
