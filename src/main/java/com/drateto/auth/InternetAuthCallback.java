package com.drateto.auth;

/**
 * Handles the reply to FlowManagerRdx.requestAuthCode. Bytes pass the url argument to
 * receiveAuthInfo as the string form under "INTERNET". A failure asks for another request with
 * step 66004 until retries pass the server URL count, then sets 66001 and sends msg.
 */
class InternetAuthCallback implements DataCallback {
	final FlowManagerRdx owner;
	
	InternetAuthCallback(FlowManagerRdx owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBytesReceived(String url, byte[] data) {
		this.owner.receiveAuthInfo("INTERNET", url, null, "3G");
	}
	
	@Override
	public void onStringReceived(String url, String msg) {
		if (owner.retryCount <= owner.serverUrls.length) {
		    this.owner.flowStep = 66004;
		} else {
            this.owner.flowStep = 66001;
            AppSettings.setTeleShown(this.owner.config.context, true);
            this.owner.sendText(msg);
		}
	}
}
