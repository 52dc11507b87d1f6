/*
 * Mirrors the phone's call state into AppInfo.retryCount, using the raw state value.
 */
package com.drateto.utility;

import android.telephony.PhoneStateListener;

import com.drateto.finance.phone.core.object.AppInfo;

class CallStateListener extends PhoneStateListener {
	final DratetoApplication application;

	CallStateListener(final DratetoApplication application) {
		this.application = application;
	}

	@Override
	public void onCallStateChanged(final int state, final String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// These are TelephonyManager's idle (0), ringing (1) and off-hook (2) states; any other
		// value leaves retryCount unchanged.
		if (state == 0) {
			AppInfo.retryCount = 0;
		} else if (state == 2) {
			AppInfo.retryCount = 2;
		} else if (state == 1) {
			AppInfo.retryCount = 1;
		}
	}
}
