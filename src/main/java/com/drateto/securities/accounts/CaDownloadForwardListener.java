package com.drateto.securities.accounts;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

/**
 * Downloads the certificate of the first user once the forward notice is confirmed.
 */
final class CaDownloadForwardListener implements DialogInterface.OnClickListener {
	final DownloadConfirmClickListener owner;

	CaDownloadForwardListener(DownloadConfirmClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo ui = UserGroup.getInstance().getUserInfo(0);
		owner.listener.downloadCa(ui.getID(), ui.getMP(), owner.info.getAPID());
	}
}
