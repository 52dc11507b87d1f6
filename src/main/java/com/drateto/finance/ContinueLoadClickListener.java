/*
 * OK button of WebPageViewClient's charge prompt. Setting chargeConfirmed lets the next
 * intercepted navigation through without a prompt. If OrderHelper does not open the link and the
 * forward handler declines the original url, the free;-stripped url is loaded.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.drateto.utility.OrderHelper;

class ContinueLoadClickListener implements DialogInterface.OnClickListener
{
	final WebPageViewClient client;
	final String url;
	final WebView webView;

	ContinueLoadClickListener(WebPageViewClient owner, String _url, WebView _webView)
	{
		client = owner;
		url = _url;
		webView = _webView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// 標註已確認收費
		client.view.chargeConfirmed = true;
		
		if(!OrderHelper.openLinkIfAllowed(client.view.getActivity(), url))
		{
			// 去除 free 前置字串後載入頁面
			final String strippedUrl = client.stripFreePrefix(url);
						
			if(!client.view.webView.handleForwardUrl(url))
				webView.loadUrl(strippedUrl);
		}
	}
}
