package com.drateto.auth;

/**
 * Handles the reply to the credential login that ChtLoginClickListener sends. Bytes go to
 * receiveAuthInfo as "CHT" in byte form. A failure asks for another request with step 66004 until
 * retries pass the server URL count, then sets 66001, stores the tele flag and sends msg.
 */
class ChtLoginCallback implements DataCallback {
	final ChtLoginClickListener parent;
	
	ChtLoginCallback(ChtLoginClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onBytesReceived(String url, byte[] data) {
		this.parent.owner.receiveAuthInfo("CHT", null, data, "3G");
	}
	
	@Override
	public void onStringReceived(String url, String msg) {
        if (this.parent.owner.retryCount <= this.parent.owner.serverUrls.length) {
            this.parent.owner.flowStep = 66004;
        } else {
            this.parent.owner.flowStep = 66001;
            AppSettings.setTeleShown(this.parent.owner.config.context, true);
            this.parent.owner.sendText(msg);
        }
	}
}
