/*
 * Shows or hides a button sent as the message object, on the handler's thread: code 501 makes it
 * visible, 502 makes it invisible while keeping its layout space, and any other code is ignored.
 */
package com.drateto.finance.alert;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

class ButtonVisibilityHandler extends Handler {
	final AddConditionView owner;
	
	ButtonVisibilityHandler(AddConditionView owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 501:
			((Button)msg.obj).setVisibility(View.VISIBLE);
			break;
		case 502:
			((Button)msg.obj).setVisibility(View.INVISIBLE);
			break;
		}
	}
}
