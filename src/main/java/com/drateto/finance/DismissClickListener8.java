/*
 * OK button of IpSettingHandler's validation alert (message 2); it only closes the dialog and
 * leaves the form as typed.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener8 implements DialogInterface.OnClickListener {
	final IpSettingHandler handler;

	DismissClickListener8(IpSettingHandler owner) {
		handler = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
