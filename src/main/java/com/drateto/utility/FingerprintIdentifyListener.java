/*
 * Forwards Spass identify events to FingerprintAuth.callback and does nothing when no callback is
 * set.
 */
package com.drateto.utility;

import com.samsung.android.sdk.pass.SpassFingerprint;

final class FingerprintIdentifyListener implements
		SpassFingerprint.IdentifyListener {

	@Override
	public void onFinished(int eventStatus) {
		if (FingerprintAuth.callback != null) {
			switch (eventStatus) {
			// A fingerprint match and a password success both count as success; every other status
			// is reported through onFailure.
			case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
				FingerprintAuth.callback.onSuccess();
				break;
			case SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS:
				FingerprintAuth.callback.onSuccess();
				break;
			default:
				FingerprintAuth.callback.onFailure();
				break;
			}
		}
	}

	@Override
	public void onReady() {
		if (FingerprintAuth.callback != null) {
			FingerprintAuth.callback.onReady();
		}
	}

	@Override
	public void onStarted() {
		if (FingerprintAuth.callback != null) {
			FingerprintAuth.callback.onStarted();
		}
	}

}
