/*
 * Builds a page with a header titled by the host's first extra and a WebView below it. The WebView
 * loads the second extra with JavaScript on and fills the remaining width and height.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Branch map (100071): the host's extras hold the title at 0 and the map URL at 1, shown in a web
 * view.
 */
public class ZoneQuotePage extends CallerPage {
	public ZoneQuotePage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		// getExtras() must hold at least two entries, or the index lookups here and below throw.
		page.addView(createHeader(host.getExtras()[0], 1));
		WebView map = new WebView(getActivity());
		// A default WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		map.setWebViewClient(new WebViewClient());
		map.getSettings().setJavaScriptEnabled(true);
		map.loadUrl(host.getExtras()[1]);
		page.addView(map, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
