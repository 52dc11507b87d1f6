/*
 * Dialog button listener that loads the URL given at construction into the given DratetoWebView
 * when any button is clicked; it does not dismiss the dialog itself.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;

import com.drateto.securities.widget.DratetoWebView;

class LoadUrlOnClickListener implements DialogInterface.OnClickListener {
	
	final LoginFlow owner;
	final DratetoWebView webView;
	final String url;
	
	LoadUrlOnClickListener(LoginFlow owner, DratetoWebView webView, String url) {
		this.owner = owner;
		this.webView = webView;
		this.url = url;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		webView.loadUrl(url);
	}
}
