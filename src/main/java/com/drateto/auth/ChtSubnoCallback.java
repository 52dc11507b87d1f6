/*
 * Parses a subscriber-number reply and works through owner.authCodes one index at a time. A
 * "success" result with a usable subno is stored as msisdn and an auth code is requested.
 * Otherwise the next index is tried through step 66014 until the list runs out.
 */
package com.drateto.auth;

class ChtSubnoCallback implements DataCallback {
	final AuthFlowManager owner;
	
	ChtSubnoCallback(AuthFlowManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBytesReceived(String reply, byte[] data) {
		Logger.log("中華做申租認證==" + reply);
		// The reply is XML carrying <result> and <subno> elements
		String returnResult = reply.substring(reply.indexOf("<result>")+8, reply.indexOf("</result>"));
		
		boolean success = false;
		if (returnResult.equals("success")) {
			this.owner.msisdn = reply.substring(reply.indexOf("<subno>") + 7, reply.indexOf("</subno>"));
			// A subno that is empty or ends in '*' counts as not registered, so the code falls
			// through to the failure path.
			if (this.owner.msisdn.length() > 0 && !this.owner.msisdn.endsWith("*")) {
				success = true;
				Logger.log("LITE subno==" + owner.msisdn);
				this.owner.requestAuthCode(null);
			}
		}

		if (!success) {
			Logger.log(owner.authCodes[owner.authCodeIndex] + " " + (returnResult.equals("success") ? "success but not reg." : "chtFail not success."));
			owner.authCodeIndex++;
			// Once the index passes the last code, an auth code is still requested, with no uid.
			if (owner.authCodeIndex < this.owner.authCodes.length) {
				this.owner.flowStep = 66014;
			} else {
				this.owner.requestAuthCode(null);
			}
		}
	}
	
	@Override
	public void onStringReceived(String url, String msg) {
		this.owner.authCodeIndex++;
		// This bound is <=, so the index may reach authCodes.length once more before step 66001 is
		// set, "showTele" is stored as "Y" and the error text is sent.
		if (this.owner.authCodeIndex <= this.owner.authCodes.length) {
			this.owner.flowStep = 66014;
		} else {
	        this.owner.flowStep = 66001;
			StorageHelper.writeSecureFile(this.owner.config.context, "showTele", StorageHelper.stringToBytes("Y"));
	        this.owner.sendText(this.owner.config.getMessage("CAN_NOT_GET_AUTH_INFO_ERROR"));
		}
	}
}
