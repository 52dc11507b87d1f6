/*
 * Connects page-load progress to the controller's connection state: below 100 percent an offline
 * controller is sent the DATA_LOAD message, and at 100 an online controller is disconnected.
 */
package com.drateto.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drateto.finance.phone.core.object.SystemMessage;

class LoginChromeClient extends WebChromeClient {
	final WebLoginView host;
	LoginChromeClient(WebLoginView host) {
		this.host = host;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The online check means the request goes out only while offline and the disconnect only
		// happens while online.
		if (!this.host.host.isOnline() && newProgress < 100) {
			this.host.host.sendRequest(SystemMessage.getInstance().getMessage("DATA_LOAD"));
		} else if (true == this.host.host.isOnline() && newProgress >= 100) {
			this.host.host.disconnect();
		}
		
		super.onProgressChanged(view, newProgress);
	}
}
