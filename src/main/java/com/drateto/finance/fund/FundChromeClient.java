/*
 * Shows the owning screen's progress bar while a page is still loading and hides it when progress
 * reaches 100; window creation keeps the default handling.
 */
package com.drateto.finance.fund;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FundChromeClient extends WebChromeClient {
	final FundWebView owner;

	FundChromeClient(FundWebView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Checking isShown first means visibility changes only on a transition, not on every
		// progress tick.
		if(!owner.progressBar.isShown() && newProgress<100){
			owner.progressBar.setVisibility(View.VISIBLE);
		}else if(owner.progressBar.isShown() && newProgress==100){
			owner.progressBar.setVisibility(View.INVISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

}
