/*
 * Holds a request URL, message, result listener, retry count and cancel flag.
 */
package com.drateto.finance.phone.network.object;

import com.drateto.finance.phone.network.ResultListener;

public class RequestInfo {

	public String url;

	public ResultListener server;

	public String message;

	public int retryCount;

	/**
	 * 需要取消
	 */
	public boolean cancelled;

}
