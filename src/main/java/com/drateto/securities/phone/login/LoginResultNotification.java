/*
 * Relays login-result requests to a LoginDialogHelper's message handler, with codes 1 and 2
 * swapped and msg.obj kept.
 */
package com.drateto.securities.phone.login;

import android.os.Message;

class LoginResultNotification implements ITPNotification {
	
	final LoginDialogHelper helper;
	
	LoginResultNotification(LoginDialogHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onMessage(Message msg) {
		if(msg.what == 0){
			// YTS 且 loginMode 為 1 時清空帳號
			if(helper.accInfo.getTPProdID().toUpperCase().equals("YTS") && helper.loginMode == 1){
				helper.accountId = "";
				helper.displayAccount = "";
				helper.accountEdit.setText(helper.accountId);
			}
			// ready is cleared for every code-0 message, not only in the YTS case, before the
			// handler sees it.
			helper.ready = false;
			helper.messageHandler.sendMessage(helper.messageHandler.obtainMessage(0, msg.obj));
		}else if(msg.what == 1){
			helper.messageHandler.sendMessage(helper.messageHandler.obtainMessage(2, msg.obj));
		}else if(msg.what == 2){
			helper.messageHandler.sendMessage(helper.messageHandler.obtainMessage(1, msg.obj));
		}
	}
}
