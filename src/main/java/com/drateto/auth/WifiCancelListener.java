package com.drateto.auth;

import android.content.DialogInterface;

/**
 * On dialog cancel, shows the Wi-Fi login dialog again for the same url, then dismisses the
 * cancelled dialog.
 */
class WifiCancelListener implements DialogInterface.OnCancelListener {
	final AuthFlowManager owner;
	final String url;
	
	WifiCancelListener(AuthFlowManager owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.showWifiLoginDialog(this.owner.config.context, this.url);
		dialog.dismiss();
	}
}
