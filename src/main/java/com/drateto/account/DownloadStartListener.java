/*
 * Hands a WebView download to DownloadDOC. It shows WebAuctionView's shared static progress dialog
 * as non-cancelable, starts the task with the URL, user agent and content disposition, then
 * dismisses the dialog. WebAuctionView.refresh must have created that dialog before any download
 * starts.
 */
package com.drateto.account;

import android.webkit.DownloadListener;

import com.drateto.securities.vote.util.DownloadDOC;

class DownloadStartListener implements DownloadListener {

	final SetDownloadTask owner;

	DownloadStartListener(SetDownloadTask owner){

		this.owner = owner;

	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

		WebAuctionView.progressDialog.setMessage("資料傳送中，請稍候...");
		WebAuctionView.progressDialog.setCancelable(false);
		WebAuctionView.progressDialog.show();
		DownloadDOC download = new DownloadDOC(owner.owner.getAppContext(), owner.owner.getActivity(), 1);
		download.execute(new String[]{url, userAgent, contentDisposition});
		WebAuctionView.progressDialog.dismiss();

	}

}
