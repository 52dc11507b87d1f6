/*
 * Process-wide singleton holding the network timeouts and choosing the API endpoint. setDebug
 * switches getUrl_Tdcc between the test and the production address; the default is production.
 */
package com.drateto.securities.vote.util;

public class HttpUtility {

	/**
	 * Both timeouts are 10 in whatever unit the caller applies; they are static and read through
	 * static getters, with no setters.
	 */
	private static int connectTimeout = 10;
	private static int readTimeout = 10;
	private String Url_Token_Test = "Http://m.stockvote-t.com.tw/MVCAPI/Token/tdcc";
	private String Url_Tdcc_test = "Http://m.stockvote-t.com.tw/MVCAPI/AppApi";
	private String Url_Tdcc = "Http://m.stockvote.com.tw/MVCAPI/AppApi";
	private String tdccStr = "tdcc";
	// singleton instance
	private static HttpUtility instance;
	private boolean Debug = false;

	/**
	 * Synchronized lazy creation, so concurrent first callers share one instance.
	 */
	static public synchronized HttpUtility getInstance() {
		if (instance == null) {
			instance = new HttpUtility();
		}
		return instance;
	}

	public void setDebug(boolean Debug) {
		this.Debug = Debug;
	}

	public static int getConnectTimeout() {
		return connectTimeout;
	}

	public static int getReadTimeout() {
		return readTimeout;
	}

	public String getUrl_Tdcc() {
		return Debug ? Url_Tdcc_test : Url_Tdcc;
	}

	public String getTdccStr() {
		return tdccStr;
	}

}
