package com.drateto.securities.certificate;

import android.content.DialogInterface;

import com.drateto.finance.sqlite.util.FileStorage;

/**
 * Cancel of the TWCA revocation notice: records the cancel for this broker and user, so
 * showCertDialog does not show the notice again.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	LogoutCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileStorage.writeFile(owner.context, owner.brokerInfo.brokerId + "_" + owner.userInfo.getID() + "_LOGOUT_CANCELMSG",
				FileStorage.getUtf8Bytes("Y"));
		dialog.dismiss();
	}
}
