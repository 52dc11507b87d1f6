package com.drateto.auth;

class NullDownloadCallback implements DataCallback {

	final ServerConfig config;

	NullDownloadCallback(ServerConfig c) {
		config = c;
	}

	@Override
	public void onBytesReceived(String url, byte[] data) {
		// the response to the debug log request is ignored
	}

	@Override
	public void onStringReceived(String url, String data) {
		// the response to the debug log request is ignored
	}
}
