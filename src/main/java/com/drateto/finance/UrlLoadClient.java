/*
 * Intercepts every link clicked in WebPageView4's page and turns it into a host action, since
 * shouldOverrideUrlLoading always returns true and the WebView never navigates itself. Dial links
 * open the phone dialer. Other URLs carry comma-separated fields in their last path segment: the
 * first field picks the action ("02", "01", "07" or "08"; "07" and "08" need a third field), and
 * the rest supply codes or URL-encoded names.
 */
package com.drateto.finance;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.object.StockInfo;

import java.net.URLDecoder;

class UrlLoadClient extends WebViewClient {
	final WebPageView4 owner;

	UrlLoadClient(WebPageView4 trigger) {
		owner = trigger;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		// "tel:" anywhere in the URL opens the dialer with the trimmed text after it.
		if(url.indexOf("tel:") > -1){
			String phoneNumber = url.substring(url.indexOf("tel:") + 4);
			phoneNumber=phoneNumber.trim();
			Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phoneNumber));
			owner.host.getActivity().startActivity(intentPhone);
			
		}else{
		
		// Example: ".../08,X,A%20B" splits into {"08","X","A%20B"} and passes {"A B","X","0"} on;
		// a segment with fewer than two fields does nothing.
		String[] _code = url.substring(url.lastIndexOf('/') + 1).split(",");

		if (_code.length >= 2) {
			StockInfo _stock;
			if (_code[0].equals("02")) {
				_stock = new StockInfo();
				_stock.code = _code[1];
				((ItemHolder) owner.host.getActivity()
						.getApplication()).setItems(null);
				owner.host.onCompleteWithData(100024,
						_stock, null, owner);
			} else if (_code[0].equals("01")) {
				// Field two holds a four-character prefix followed by an encoded name, so
				// "ABCDx%20y" gives {"ABCD", "x y"}.
				String[] _groupInfo = new String[] { _code[1].substring(0, 4),
						URLDecoder.decode(_code[1].substring(4)) };
				owner.host.setExtras(_groupInfo);
				owner.host.onComplete(100016, owner);
			} else if (_code[0].equals("07") && _code.length > 2) {
				String[] _groupInfo = new String[] { _code[1],
						URLDecoder.decode(_code[2]) };
				owner.host.setExtras(_groupInfo);
				owner.host.onComplete(100017, owner);
			} else if (_code[0].equals("08") && _code.length > 2) {
				String[] _groupInfo = new String[] { URLDecoder.decode(_code[2]),
						_code[1], "0" };
				owner.host.onCompleteWithData(100018,
						null, _groupInfo, owner);
			}
		}
		}
		
		return true;
	}

}
