/*
 * Relays fingerprint events to the CaptchaListener stored on the CertLoginManager, and does
 * nothing while none is set. Success and failure go to onRecognized and onRecognitionFailed,
 * onReady calls onError, and onStarted calls onCancel.
 */
package com.drateto.account;

import com.drateto.utility.FingerprintCallback;

class ForwardingCallback implements FingerprintCallback {

	final PermissionHandler owner;

	ForwardingCallback(PermissionHandler owner){

		this.owner = owner;

	}

	@Override
	public void onSuccess() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onRecognized();

		}

	}

	@Override
	public void onFailure() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onRecognitionFailed();

		}

	}

	@Override
	public void onReady() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onError();

		}

	}

	@Override
	public void onStarted() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onCancel();

		}

	}

}
