/*
 * Exposed to page script as HTMLOUT. It receives the page HTML, ignores it unless the current page
 * is on the login origin, and stores the text between the start and end markers as the login
 * result.
 */
package com.drateto.login;

import android.webkit.JavascriptInterface;

class WifiAuthBridge {
	final WebLoginView host;
	
	WifiAuthBridge(WebLoginView host) {
		this.host = host;
	}
	
	// 取出頁面中起訖標記之間的認證結果
	@JavascriptInterface
	public void getContent(String content) {
		if (!this.host.onLoginOrigin || null == content) {
			return;
		}
		if (content.indexOf("AuthModeStart@#~SampleVendorNet@#%%") > -1) {
			int start = content.indexOf("AuthModeStart@#~SampleVendorNet@#%%") + "AuthModeStart@#~SampleVendorNet@#%%".length();
			// The end marker is searched from the end of the start marker. If it is absent, end is
			// -1 and substring throws.
			int end = content.indexOf("AuthModeEnd@#~SampleVendorNet@#%%", start);
			String result = content.substring(start, end);
			this.host.loginSource.setResult(result);
			// After the result is stored, listener slot 9 is given to the screen's callback page.
			this.host.host.setListener(9, host.callback);
		}
	}
}
