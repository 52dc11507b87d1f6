/*
 * Sends the certificate request through CertLoginManager when the download prompt's OK button is
 * tapped, using the user's ID and MP and product id 1, all read from the parent listener.
 */
package com.drateto.utility;

import android.content.DialogInterface;

import com.drateto.account.CertLoginManager;

class CertInstallClickListener implements DialogInterface.OnClickListener {

	final CertDownloadClickListener parent;
	
	CertInstallClickListener(final CertDownloadClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		CertLoginManager
				.getInstance()
				.sendRequest(parent.userInfo.getID(),
						parent.userInfo.getMP(),
						parent.mobileInfo.getProdId(1));
	}
	
}
