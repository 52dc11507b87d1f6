/*
 * Wraps two fingerprint back ends behind static state: the Spass SDK, set up by initSpass, and the
 * platform FingerprintManager, set up by initSystemAuth. The initialized flag is true only after
 * initSpass succeeds, and it chooses the back end in isFingerprintAvailable and cancelIdentify.
 * startIdentify works only on the Spass path, while the system path starts scanning inside
 * initSystemAuth. Results from either back end go to the single FingerprintCallback registered
 * with setCallback, through FingerprintIdentifyListener or FingerprintAuthCallback.
 */
package com.drateto.utility;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class FingerprintAuth {

	private static SpassFingerprint spassFingerprint;
	private static Spass spass;
	/**
	 * Set to 1 only by a successful initSpass; otherwise it stays at the default 0, which keeps
	 * the Spass calls below from running.
	 */
	private static int spassState;
	/**
	 * True when Spass reports the feature enabled, or when initSystemAuth has passed all its
	 * checks.
	 */
	public static boolean spassFeatureEnabled;
	private static SpassFingerprint.IdentifyListener identifyListener;
	private static CancellationSignal cancellationSignal;
	private static FingerprintManager fingerprintManager;
	private static KeyguardManager keyguardManager;
	private static FingerprintManager.AuthenticationCallback authCallback;
	private static boolean initialized;
	private static Context context;
	static FingerprintCallback callback;

	static {
		initialized = false;
		identifyListener = new FingerprintIdentifyListener();
	}

	public static boolean initSpass(final Context con) {
		boolean ret = true;
		FingerprintAuth.context = con;
		FingerprintAuth.spass = new Spass();
		try {
			// Either caught exception means the SDK cannot run here; the method returns false and
			// leaves initialized unset.
			FingerprintAuth.spass.initialize(con);
			FingerprintAuth.spassFeatureEnabled = FingerprintAuth.spass
					.isFeatureEnabled(0);
			FingerprintAuth.spassState = 1;
			FingerprintAuth.spassFingerprint = new SpassFingerprint(con);
		} catch (SsdkUnsupportedException e) {
			FingerprintAuth.spassFeatureEnabled = false;
			return false;
		} catch (UnsupportedOperationException e2) {
			FingerprintAuth.spassFeatureEnabled = false;
			return false;
		}
		FingerprintAuth.initialized = true;
		return ret;
	}

	public static boolean isFingerprintAvailable() {
		// Without Spass this falls back to the system checks, which need initSystemAuth to have
		// set the managers first.
		if (FingerprintAuth.initialized) {
			boolean result = false;
			if (FingerprintAuth.spassState == 1) {
				result = FingerprintAuth.spassFingerprint.hasRegisteredFinger();
			}
			return result;
		} else {
			return isSystemAvailable();
		}
	}

	public static void startIdentify() {
		if (FingerprintAuth.initialized
				&& FingerprintAuth.spassState == 1) {
			try {
				FingerprintAuth.spassFingerprint
						.startIdentify(FingerprintAuth.identifyListener);
			} catch (IllegalStateException e) {
				FingerprintAuth.spassFingerprint.startIdentifyWithDialog(
						FingerprintAuth.context,
						FingerprintAuth.identifyListener, true);
			}
		}
	}

	public static void cancelIdentify() {
		if (FingerprintAuth.initialized) {
			if (FingerprintAuth.spassState == 1) {
				// Any exception from cancelling is swallowed, so this call does not throw.
				try {
					FingerprintAuth.spassFingerprint.cancelIdentify();
				} catch (Exception ex) {
				}
			}
		} else {
			// A cancelled CancellationSignal stays cancelled, so prepareSystemAuth must run again
			// before the next authenticate.
			if (FingerprintAuth.cancellationSignal != null) {
				FingerprintAuth.cancellationSignal.cancel();
			}
		}
	}

	public static void setCallback(final FingerprintCallback mCallback) {
		FingerprintAuth.callback = mCallback;
	}

	public static boolean initSystemAuth(final Context con) {
		FingerprintAuth.context = con;
		FingerprintAuth.keyguardManager = (KeyguardManager) con
				.getSystemService("keyguard");
		FingerprintAuth.fingerprintManager = con
				.getSystemService(FingerprintManager.class);
		boolean result = false;
		FingerprintAuth.spassFeatureEnabled = false;
		// Checks run in this order: hardware, secure lock screen, enrolled fingers. Each failure
		// returns false with spassFeatureEnabled left false.
		if (!FingerprintAuth.fingerprintManager.isHardwareDetected()) {
			return result;
		}
		if (!FingerprintAuth.keyguardManager.isKeyguardSecure()) {
			return result;
		}
		if (!FingerprintAuth.fingerprintManager.hasEnrolledFingerprints()) {
			return result;
		}
		// Scanning starts here with no CryptoObject, so after a successful init the sensor is
		// already listening.
		prepareSystemAuth();
		authenticate(null);
		FingerprintAuth.spassFeatureEnabled = true;
		result = true;
		return result;
	}

	private static boolean isSystemAvailable() {
		return FingerprintAuth.fingerprintManager.isHardwareDetected()
				&& FingerprintAuth.fingerprintManager
						.hasEnrolledFingerprints()
				&& FingerprintAuth.keyguardManager.isKeyguardSecure();
		
	}

	public static void prepareSystemAuth() {
		FingerprintAuth.cancellationSignal = new CancellationSignal();
		FingerprintAuth.authCallback = new FingerprintAuthCallback();
	}

	public static void authenticate(final FingerprintManager.CryptoObject crypto) {
		// 0 is the flags argument; with a null handler, callbacks are posted on the main looper.
		FingerprintAuth.fingerprintManager.authenticate(crypto,
				FingerprintAuth.cancellationSignal, 0,
				FingerprintAuth.authCallback, null);
	}

}
