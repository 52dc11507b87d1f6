/*
 * OK handler for the forward dialog that DownloadCaNoticeListener opens; it starts the certificate
 * download for user 0 with its ID, MP and the broker ID.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class DownloadCaForwardListener implements DialogInterface.OnClickListener {
	final DownloadCaNoticeListener owner;

	DownloadCaForwardListener(DownloadCaNoticeListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo ui = UserGroup.getInstance().getUserInfo(0);
		// owner.owner.owner reaches LoginFlow through the notice listener and LoginMessageHandler.
		owner.owner.owner.loginHelper.downloadCa(ui.getID(), ui.getMP(), owner.owner.owner.brokerId);
	}
}
