/*
 * Turns a network error report into a UI message that carries the source IP and a text taken from
 * the system message table, then sets the connector's state.
 */
package com.drateto.login;

class ServerErrorCallback implements NetworkResultListener {
	final AppInitFlow connector;
	ServerErrorCallback(AppInitFlow parent) {
		connector = parent;
	}
	@Override
	public void onDone() {}
	@Override
	public void onMessage(String sourceIP, String errMsg) {
		String tmpErrStr = connector.systemMessages
				.getMessage("SERVER_NO_RETURN_ANY_IP");
		// A null errMsg selects the network-setting text; otherwise the no-IP text is sent
		// whatever errMsg contains.
		if (errMsg == null) {
			errMsg = connector.systemMessages
					.getMessage("YOUR_NETWORK_SETTING_ERROR");
			tmpErrStr = errMsg;
		}
		String[] msgMtx = { sourceIP, tmpErrStr };
		// The message uses what = 20, with a two-element array [sourceIP, text] as its object.
		connector.uiHandler.sendMessage(connector.uiHandler.obtainMessage(
				20, msgMtx));
		connector.state = 66001;
	}
}
