/*
 * Runs login-module actions queued by LoginCallbackBridge on this Handler's thread, turning each
 * message code into one controller call with msg.obj as the payload.
 */
package com.drateto.finance.helper;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.PageView;

class BridgeMessageHandler extends Handler {

	final LoginCallbackBridge bridge;
	
	BridgeMessageHandler(LoginCallbackBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Codes other than 1 to 8 are dropped without any call; code 8 needs msg.obj to be a
		// String or null, or the cast throws.
		switch (msg.what) {

		case 1:
			bridge.controller.onCompleteWithData(
					100193, null, msg.obj, null);
			break;

		case 2:
			bridge.controller.onComplete(100112,
					(PageView) null);
			break;

		case 3:
			bridge.controller.changeWebView(100124, null, null, msg.obj, null);
			break;

		case 4:
			bridge.controller.onCompleteWithData(100114,
					null, msg.obj, null);
			break;

		case 5:
			bridge.controller.onCompleteWithData(100107, null, msg.obj, null);
			
			break;
		case 6:
			bridge.controller.onCompleteWithData(100108, null,
					msg.obj, null);
			break;
		case 7:
			bridge.controller.onComplete(100081,
					(PageView) null);
			break;
		case 8:
			bridge.controller.showMessage(7, (String) msg.obj);
			break;
		}
	}

}
