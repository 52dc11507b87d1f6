/*
 * Adapts FingerprintAuth to the LoginConfig interface for CertLoginManager. setListener stores the
 * CaptchaListener on the owner and registers a ForwardingCallback that relays fingerprint events
 * to it. The other methods pass straight through to FingerprintAuth.
 */
package com.drateto.account;

import android.content.Context;
import android.os.Build;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CaptchaListener;
import com.drateto.securities.object.LoginConfig;
import com.drateto.utility.FingerprintAuth;
import com.drateto.utility.FingerprintCallback;

class PermissionHandler implements LoginConfig {

	final CertLoginManager owner;
	FingerprintCallback permissionCallback;

	PermissionHandler(CertLoginManager owner){

		this.owner = owner;
		this.permissionCallback = new ForwardingCallback(this);

	}

	@Override
	public void cancelIdentify() {

		FingerprintAuth.cancelIdentify();

	}

	@Override
	public void startIdentify() {

		FingerprintAuth.startIdentify();

	}

	@Override
	public void setListener(CaptchaListener accountInfo) {

		owner.accountInfo = accountInfo;
		FingerprintAuth.setCallback(permissionCallback);

	}

	@Override
	public boolean isSpassEnabled() {

		return FingerprintAuth.spassFeatureEnabled;

	}

	@Override
	public boolean isFingerprintAvailable() {

		return FingerprintAuth.isFingerprintAvailable();

	}

	/**
	 * Does nothing unless finger touch is enabled. Samsung devices try Spass first and fall back
	 * to system fingerprint auth only if that fails, and only on API 23 or higher. Other devices
	 * use system auth from Marshmallow (23) up.
	 */
	@Override
	public void initFingerprint(Context context) {

		if (ACCInfo.getInstance().isFingerTouch()) {

			if(ACCInfo.getInstance().isFingerTouchSamsung()) {

				if(!FingerprintAuth.initSpass(context)){

					if (Build.VERSION.SDK_INT >= 23) {

						FingerprintAuth.initSystemAuth(context);

					}

				}

			}else{

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					FingerprintAuth.initSystemAuth(context);

				}

			}

		}

	}

}
