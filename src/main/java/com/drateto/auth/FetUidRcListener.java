package com.drateto.auth;

import com.fet.csp.android.login.CSPLogin;

/**
 * Receives the login library's result callback. A "true" block type with a non-empty id requests
 * an auth code for that id. "false" sets step 66001 and sends the CAN_NOT_GET_FET_UID message, and
 * "cancel" sends a thank-you text.
 */
class FetUidRcListener implements CSPLogin.OnRCListener {
	final AuthHandler owner;
	
	FetUidRcListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void notifyRC(String blockType, String msisdOrUid, String string03, String string04, boolean useNetwork) {
		if (blockType.equalsIgnoreCase("true") && msisdOrUid != null && msisdOrUid.length() > 0) {
			this.owner.owner.requestAuthCode(msisdOrUid);
		} else {
			// Other block types, and "true" with a null or empty id, take no action.
			if (blockType.equalsIgnoreCase("false")) {
				this.owner.owner.flowStep = 66001;
				this.owner.owner.sendText(this.owner.owner.config.getMessage("CAN_NOT_GET_FET_UID"));
				
			} else if (blockType.equalsIgnoreCase("cancel")) {
				this.owner.owner.sendText("感謝您使用本系統。");
			}
		}
	}
}
