/*
 * Confirm handler of the openChargeOrLink charge alert. It passes the stored value to openSecLink,
 * which treats it as a code to look up in Sec_Link_Code even though the field is named url.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class ChargeAlertClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;
	final MiddleController page;
	final String url;

	ChargeAlertClickListener(MenuActionHandler menu, MiddleController page,
			String url) {
		this.menu = menu;
		this.page = page;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		menu.openSecLink(page, this.url);
	}
}
