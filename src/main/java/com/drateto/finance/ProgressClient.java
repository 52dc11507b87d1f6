/*
 * Tracks the page load progress of WebPageView4's web view. Below 100 it requests the loading
 * message unless a progress dialog already shows. At 100 it calls host.disconnect() if one shows,
 * so each step runs once per load.
 */
package com.drateto.finance;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drateto.finance.phone.core.dialog.MessageDialogController;

class ProgressClient extends WebChromeClient {
	final WebPageView4 owner;

	ProgressClient(WebPageView4 trigger) {
		owner = trigger;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		MessageDialogController _diag = (MessageDialogController) owner.host
				.getRequestHandler();
		if (!_diag.hasProgressShowing() && newProgress < 100) {
			owner.host.sendRequest(owner.messages.getMessage("DATA_LOAD"));
		} else if (true == _diag.hasProgressShowing() && newProgress >= 100) {
			owner.host.disconnect();
		}
		
		super.onProgressChanged(view, newProgress);
	}

}
