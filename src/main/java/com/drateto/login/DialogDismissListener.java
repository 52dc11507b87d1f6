/*
 * Closes the test server IP dialog from both its back button and a cancel, because onLongClick
 * registers it for both roles.
 */
package com.drateto.login;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	final TestServerIpEditor editor;
	DialogDismissListener(TestServerIpEditor spawn) {
		editor = spawn;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
