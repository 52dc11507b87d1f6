/*
 * Confirm handler of the charge notice that dispatchMenu shows for MENU_ACTION_VIEW. It opens the
 * URL, which has already passed the scheme check, through ValueFormatter.openUrl on the page's
 * activity.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

class OpenLinkClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;
	final MiddleController page;
	final String url;

	OpenLinkClickListener(MenuActionHandler menu, MiddleController page, String url) {
		this.menu = menu;
		this.page = page;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ValueFormatter.openUrl(page.getActivity(), url);
	}
}
