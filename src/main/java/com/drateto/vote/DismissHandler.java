/*
 * Handler that, on a message with what == 1, dismisses the page's progress dialog if there is one
 * and clears the field; other messages are ignored.
 */
package com.drateto.vote;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final VoteBaseView page;

	DismissHandler (VoteBaseView page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (page.progressDialog != null)
				page.progressDialog.dismiss();
			page.progressDialog = null;
		}
	}
}
