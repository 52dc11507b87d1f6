/*
 * Cancel button of the fingerprint prompt. It stops the identification that the focus handler
 * started through the owner's shared login rule object.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class FingerprintCancelListener implements android.content.DialogInterface.OnClickListener {
	final FingerprintFocusListener parent;

	FingerprintCancelListener(FingerprintFocusListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.owner.loginRule.cancelIdentify();
	}
}
