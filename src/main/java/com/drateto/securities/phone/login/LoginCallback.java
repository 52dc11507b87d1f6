/*
 * Receives the outcome of a login request: either a parsed reply, a timeout for a named method, or
 * a failed system login.
 */
package com.drateto.securities.phone.login;

import com.drateto.securities.tpparser.LoginReply;

public interface LoginCallback {
	public void onResponse(LoginReply reply);

	public void onTimeout(String dgt, String method);

	public void onSysLoginFailed(String key, String header, int action, boolean initConfig);
}
