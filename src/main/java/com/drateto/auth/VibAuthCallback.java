/*
 * Handles the reply to the carrier type 3 request; a byte reply's message is converted to bytes
 * and passed to receiveAuthInfo as VIBO 3G data.
 */
package com.drateto.auth;

class VibAuthCallback implements DataCallback {

	final AuthFlowManager owner;

	VibAuthCallback(AuthFlowManager owner) {
		this.owner = owner;
	}

	@Override
	public void onBytesReceived(String message, byte[] bytes) {
		
		String proxy = "VIBO";

		byte[] b = StorageHelper.stringToBytes(message);

		owner.receiveAuthInfo(proxy, null, b, "3G");
	}

	@Override
	public void onStringReceived(String response, String message) {
		// Retries while retryCount is at most serverUrls.length, so with one URL the second
		// failure ends the flow.
		if (owner.retryCount <= owner.serverUrls.length) {
			owner.flowStep = 66004;
		} else {
			owner.flowStep = 66001;

			AppSettings.setTeleShown(owner.config.context, true);

			owner.sendText(message);
		}
	}

}
