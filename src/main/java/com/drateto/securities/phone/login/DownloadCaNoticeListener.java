/*
 * OK handler for the code-6 certificate-missing dialog; when the account info allows it, it opens
 * a second dialog whose OK button starts the download.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DownloadCaNoticeListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	DownloadCaNoticeListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// When isShowCaForward is false, the click only closes the first dialog.
		if (owner.owner.accInfo.isShowCaForward()) {
			new AlertDialog.Builder(owner.owner.activity)
			.setTitle("下載行動憑證訊息")
			.setMessage(owner.owner.accInfo.getMessage("CA_DL_FORWARD_W"))
			.setPositiveButton(owner.owner.accInfo.getMessage("OK"), new DownloadCaForwardListener(this)).show();
		}
	}
}
