/*
 * Loads a URL in the owner's WebView; WebAuctionView posts this task to the view so the load runs
 * on the UI thread.
 */
package com.drateto.account;

class LoadUrlTask implements Runnable {

	final WebAuctionView owner;
	final String url;

	LoadUrlTask(WebAuctionView owner, String url){

		this.owner = owner;
		this.url = url;

	}

	@Override
	public void run() {

		owner.webView.loadUrl(url);

	}

}
