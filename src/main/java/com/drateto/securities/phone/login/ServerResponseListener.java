/*
 * Receives an integer result code with a ServerResponse. ServerIpListener acts on codes 5, 6, 7
 * and 8.
 */
package com.drateto.securities.phone.login;

public abstract interface ServerResponseListener {
	public abstract void onServerResponse(int code, ServerResponse response);
}
