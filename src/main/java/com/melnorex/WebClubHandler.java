/*
 * Page delegate that builds a WebClubView for request code 100075 and returns null for any other
 * code. Menu checks are passed unchanged to one MenuActionHandler.
 */
package com.melnorex;

import android.text.TextUtils;

import com.drateto.account.menu.MenuActionHandler;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.utility.DefaultDelegate;

public class WebClubHandler extends DefaultDelegate {
	private MenuActionHandler accountService = new MenuActionHandler();

	@Override
	public PageView createHandler(MiddleController controller, int requestCode, StockInfo stock, Object data, PageView previousPage) {
		PageView view = null;
		if (requestCode == 100075) {
			String url;
			// A missing WebClubUrl setting or an empty first value both fall back to about:blank.
			if (!MiddleController.settings.containsItem("WebClubUrl"))
				url = "about:blank";
			else {
				url = MiddleController.settings.getFirstString("WebClubUrl");
				if (TextUtils.isEmpty(url))
					url = "about:blank";
			}
			// The chosen URL and previous page are passed to the view; the controller comes from
			// the caller.
			view = new WebClubView(controller, url, previousPage);
		}
		return view;
	}

	@Override
	public boolean checkRequest(MiddleController controller, String kind, String requestStock, PageView previousPage) {
		return accountService.onMenuClick(controller, kind, requestStock, previousPage);
	}

}
