/*
 * Receives fingerprint results and Spass scan progress from FingerprintAuth's listeners.
 */
package com.drateto.utility;

public interface FingerprintCallback {

	public void onSuccess();

	public void onFailure();

	public void onReady();

	public void onStarted();

}
