package com.drateto.auth;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class WebEventHandler {
	final AuthFlowManager owner;
	
	WebEventHandler(AuthFlowManager owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public void onEvent(String type, String id, String prop) {
		if (type.equals("subscribe")) {
			// Only http and https URIs are launched. A null prop or any other scheme skips the
			// launch, but sendText(null) still runs.
			Uri uri = prop != null ? Uri.parse(prop) : null;
			if (isWebUri(uri)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// With no explicit component set, the system picks the app that handles the link.
				intent.setComponent(null);
				this.owner.config.context.startActivity(intent);
			}
			this.owner.sendText(null);
		} else if (type.equals("wifiAuth")) {
			this.owner.handler.sendEmptyMessage(13);
			this.owner.dialog.dismiss();
		} else if (type.equals("try")) {
			this.owner.dialog.dismiss();
			this.owner.flowStep = 66002;
		} else if (type.equals("exit")) {
			this.owner.sendText("感謝您使用本系統。");
		}
	}

	private static boolean isWebUri(Uri uri) {
		if (uri == null) {
			return false;
		}
		String scheme = uri.getScheme();
		return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
	}
}
