/*
 * Forwards platform fingerprint results to FingerprintAuth.callback. A match calls onSuccess, and
 * both a rejected finger and an error call onFailure. Help messages are not passed on, and every
 * event is dropped when no callback is set.
 */
package com.drateto.utility;

import android.hardware.fingerprint.FingerprintManager;

final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

	@Override
	public void onAuthenticationError(int errorCode,
			final CharSequence errString) {
		super.onAuthenticationError(errorCode, errString);
	    if (FingerprintAuth.callback != null) {
			FingerprintAuth.callback.onFailure();
		}
	}

	@Override
	public void onAuthenticationHelp(int helpCode,
			final CharSequence helpString) {
		super.onAuthenticationHelp(helpCode, helpString);
	}

	@Override
	public void onAuthenticationSucceeded(
			final FingerprintManager.AuthenticationResult result) {
		super.onAuthenticationSucceeded(result);
	    if (FingerprintAuth.callback != null) {
			FingerprintAuth.callback.onSuccess();
		}
	}

	/**
	 * Called for a finger that does not match while the system keeps scanning, so onFailure can
	 * fire several times in one session.
	 */
	@Override
	public void onAuthenticationFailed() {
		super.onAuthenticationFailed();
	    if (FingerprintAuth.callback != null) {
			FingerprintAuth.callback.onFailure();
		}
	}

}
