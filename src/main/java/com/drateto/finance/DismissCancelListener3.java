/*
 * Back-out listener of IpSettingHandler's validation alert (message 2); it only closes the dialog
 * and leaves the form as typed.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissCancelListener3 implements DialogInterface.OnCancelListener {
	final IpSettingHandler handler;

	DismissCancelListener3(IpSettingHandler owner) {
		handler = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
