/*
 * Handler that, on any message, disconnects the activity, but only while the activity reports
 * being online.
 */
package com.drateto.finance.alert;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AddConditionView page;

	UpdateHandler(AddConditionView page) {
		this.page = page;
	}

	public void handleMessage(Message msg) {
		if (this.page.activity.isOnline()) {
			this.page.activity.disconnect();
		}
	}
}
