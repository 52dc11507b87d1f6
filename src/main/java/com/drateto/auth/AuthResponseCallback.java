/*
 * Receives the result of an auth request for AuthFlowManager. On success it hands the reply to
 * receiveAuthInfo, tagged with a carrier name picked from AppSettings.getCarrierType(). On failure
 * it either asks for the request again or stops with a message.
 */
package com.drateto.auth;

class AuthResponseCallback implements DataCallback {
	final AuthFlowManager owner;
	
	AuthResponseCallback(AuthFlowManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBytesReceived(String url, byte[] data) {
		String id = null;
		if (AppSettings.getCarrierType() == 0) {
			id = "INTERNET";
		} else if (AppSettings.getCarrierType() == 4) {
			id = "QMA";
		} else if (AppSettings.getCarrierType() == 1) {
			id = "CHT";
		} else if (AppSettings.getCarrierType() == 2) {
			id = "FET";
		} else if (AppSettings.getCarrierType() == 5) {
			id = "TCC";
		}
		// Carrier type 5 passes the url argument as the string form marked "WEB". Other types
		// convert it to bytes and pass it as the byte form marked "3G"; the data argument is
		// ignored.
		if (AppSettings.getCarrierType() == 5) {
			this.owner.receiveAuthInfo(id, url, null, "WEB");
		} else {
			this.owner.receiveAuthInfo(id, null, StorageHelper.stringToBytes(url), "3G");
		}
	}
	
	@Override
	public void onStringReceived(String url, String msg) {
		// While retryCount has not passed the number of server URLs, step 66004 asks for another
		// request. After that, step 66001 is set, the tele flag is stored and msg is sent.
		if (owner.retryCount <= owner.serverUrls.length) {
		    this.owner.flowStep = 66004;
		} else {
	        this.owner.flowStep = 66001;
	        AppSettings.setTeleShown(this.owner.config.context, true);
	        this.owner.sendText(msg);
		}
	}
}
