/*
 * Decides how the page's web view follows links. A url without free; on a carrier type other than
 * 0 or 5, with no confirmed charge, is held behind a charge prompt. Otherwise free; urls are
 * time-stamped, stripped and passed to WebPageView.loadPage, and the rest go to OrderHelper, then
 * the forward handler. Load errors start a FetchErrorPageTask while fetchOnError is true.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.utility.OrderHelper;

class WebPageViewClient extends WebViewClient {

	final WebPageView view;

    WebPageViewClient(WebPageView owner) {
		super();
		view = owner;
	}
	
	// 是否為免費網址
	private boolean isFreeUrl(String _url)
	{
		// free; may appear anywhere in the url, and urls of five characters or fewer never match.
		return _url.length() > 5 && _url.indexOf("free;") > -1 ? true : false;
	}
	
	// 去除 free; 前置字串
	final String stripFreePrefix(String _url)
	{
		return true == isFreeUrl(_url) ? _url.substring(_url.indexOf("free;") + 5) : _url;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		boolean result = true;
		DebugLog.debug("SecuritiesWebView::shouldOverrideUrlLoading()");
		DebugLog.debug(url);
		
		MobileInfo.getInstance();
		boolean needCheckFree = (url.length() > 5 && url.indexOf("free;") < 0 && (AppSettings.getCarrierType() != 0 && AppSettings.getCarrierType() != 5) && !view.chargeConfirmed ) ? true : false;		
		if(needCheckFree)
		{		
			AlertDialog alertDialog = new AlertDialog.Builder(view.activity.getActivity()).setIcon(view.activity.getIconResource(200001)).setTitle(view.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage(ACCInfo.getInstance().getMessage("TO_SAY_CHARGE"))
						.setPositiveButton(view.systemMessage.getMessage("OK"), new ContinueLoadClickListener(this, url, webview)).setNegativeButton(view.systemMessage.getMessage("CANCEL"), new DismissChargeClickListener(this))
						.setOnCancelListener(new DismissChargeCancelListener(this)).show();			
		}
		else
		{
			// 解析 free 前置字串後重新載入頁面
			if (true == isFreeUrl(url))
			{
				url = stripFreePrefix(url + "&" + String.valueOf(System.currentTimeMillis()));
				
				view.loadPage(url);
			}
			else
			{
				// False from both lets the web view load the url itself.
				result = OrderHelper.openLinkIfAllowed(view.getActivity(), url);
				if (!result)
					result = view.webView.handleForwardUrl(url);
			}
			
			// A confirmation covers one navigation only, so the next chargeable link prompts
			// again.
			view.chargeConfirmed = false;
		}

		return result;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		if(view.fetchOnError)
		new FetchErrorPageTask(this).execute(failingUrl);
		else super.onReceivedError(webView, errorCode, description, failingUrl);
	}
}
