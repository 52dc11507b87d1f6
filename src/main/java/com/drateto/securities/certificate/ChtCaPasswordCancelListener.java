package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the CHT CA password dialog: closes it and tells the callback.
 */
class ChtCaPasswordCancelListener implements DialogInterface.OnClickListener {
	final ChtCaCertManager owner;

	ChtCaPasswordCancelListener(ChtCaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.callback != null) {
			owner.callback.onCaCancel("");
		}
	}
}
