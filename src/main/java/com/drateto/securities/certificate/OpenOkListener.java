package com.drateto.securities.certificate;

import android.content.DialogInterface;

import com.drateto.finance.sqlite.util.FileStorage;

/**
 * OK of the TWCA open notice: records today's key as CAOPEN, so shouldShowOpenDialog skips the
 * notice for the rest of the period, and goes on to the certificate password dialog.
 */
class OpenOkListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	OpenOkListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileStorage.writeFile(owner.context, owner.brokerInfo.brokerId + "_" + owner.userInfo.getID() + "_CAOPEN",
				FileStorage.getUtf8Bytes(owner.getDateKey()));
		owner.showOrderDialog();
	}
}
