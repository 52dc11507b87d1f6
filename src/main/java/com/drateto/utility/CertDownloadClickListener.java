/*
 * On a dialog click, shows a mobile-certificate download prompt when auto-fetch is on. It passes
 * itself to CertInstallClickListener, which handles the prompt's OK button and reads the user and
 * mobile data from it.
 */
package com.drateto.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserInfo;

final class CertDownloadClickListener implements DialogInterface.OnClickListener {

	final UserInfo userInfo;
	final MobileInfo mobileInfo;
	final ACCInfo accInfo;
	final Context context;
	
	CertDownloadClickListener(final Context context, final ACCInfo accInfo,
			final UserInfo userInfo, final MobileInfo mobileInfo) {
		this.context = context;
		this.accInfo = accInfo;
		this.userInfo = userInfo;
		this.mobileInfo = mobileInfo;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The check uses the ACCInfo singleton while the dialog texts come from the accInfo passed
		// in; with auto-fetch off the click does nothing.
		if (ACCInfo.getInstance().isAutoGetCA()) {
			new AlertDialog.Builder(context).setTitle("下載行動憑證訊息")
					.setMessage(accInfo.getMessage("CA_DL_FORWARD_W"))
					.setPositiveButton(accInfo.getMessage("OK"),
							new CertInstallClickListener(this))
					.show();
		}
	}
	
}
