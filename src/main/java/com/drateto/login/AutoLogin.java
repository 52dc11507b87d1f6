package com.drateto.login;

import com.drateto.finance.phone.core.MiddleController;

/**
 * 判斷是否要執行自動登入. Middle calls it when the app goes to the background in auth state 6.
 * The automatic relogin itself runs when the app comes back after the auto-logout time (NetworkHandle,
 * on the TP reconnect, through its reloginHandler). It can only run for the securities version, while the
 * server opened it (OPEN_RELOGIN) and a trade user is logged in; otherwise a relogin still queued is dropped.
 */
public class AutoLogin {

	public static boolean check(MiddleController host) {
		boolean autoLogin = host.mobileInfo.isSecVersion() && host.accInfo.isRelogin() && host.accInfo.isLoggedIn();
		if (!autoLogin && host.networkHandle != null) {
			host.networkHandle.reloginHandler.removeMessages(0);
		}
		return autoLogin;
	}
}
