/*
 * Handles the cancel button of the erase confirmation; it only dismisses the dialog and leaves
 * stored IPs and cached values as they are.
 */
package com.drateto.login;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final EraseServerIpClickListener parent;
	
	DismissClickListener(EraseServerIpClickListener spawn) {
		parent = spawn;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
