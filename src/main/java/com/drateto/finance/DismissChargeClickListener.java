/*
 * Cancel button of WebPageViewClient's charge prompt; it only dismisses, so the navigation the
 * prompt blocked stays unloaded.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissChargeClickListener implements
		DialogInterface.OnClickListener {
	final WebPageViewClient client;

	DismissChargeClickListener(WebPageViewClient owner) {
		client = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
