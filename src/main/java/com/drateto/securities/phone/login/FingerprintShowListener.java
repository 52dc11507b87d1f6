/*
 * Resets the fingerprint prompt's text on each show, so a reused prompt starts from the initial
 * instruction rather than whatever was left on the shared title view.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class FingerprintShowListener implements android.content.DialogInterface.OnShowListener {
	final FingerprintFocusListener parent;

	FingerprintShowListener(FingerprintFocusListener parent) {
		this.parent = parent;
	}

	public void onShow(DialogInterface dialog) {
		parent.owner.titleView.setText("請進行指紋辨識");
	}
}
