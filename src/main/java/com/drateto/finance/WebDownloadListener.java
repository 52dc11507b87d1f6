package com.drateto.finance;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file link of the web page to the system, which downloads or opens it.
 */
class WebDownloadListener implements DownloadListener {

	final WebPageView2 owner;

	WebDownloadListener(WebPageView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		owner.host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
