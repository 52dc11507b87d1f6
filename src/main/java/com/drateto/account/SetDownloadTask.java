/*
 * Installs a download listener on the WebView before loading the URL, so any download the page
 * triggers is handled.
 */
package com.drateto.account;

class SetDownloadTask implements Runnable {

	final WebAuctionView owner;
	final String url;

	SetDownloadTask(WebAuctionView owner, String url){

		this.owner = owner;
		this.url = url;

	}

	@Override
	public void run() {

		owner.webView.setDownloadListener(new DownloadStartListener(this));
		owner.webView.loadUrl(url);

	}

}
