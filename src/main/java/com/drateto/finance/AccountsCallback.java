/*
 * Receives account choices from the account dialog that handleUkus in MenuActionHandler opens. On
 * a selection it shows a loading message, stores the chosen value as the handler's ukusOrder
 * suffix, and asks the page for data through a NetworkCallback that points back to this object.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.accounts.AccountSelectCallback;
import com.drateto.securities.object.ACCInfo;

class AccountsCallback implements AccountSelectCallback {
	final MenuActionHandler menu;
	final MiddleController page;
	final PageView callback;

	AccountsCallback(MenuActionHandler menu, MiddleController page, PageView callback) {
		this.menu = menu;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void onSubmit(String buff) {
	}

	@Override
	public void onSelect(String key, String value) {
		page.sendRequest(ACCInfo.getInstance()
				.getMessage("A_PAGE_DATA_LOADING"));
		// The suffix is set before the request is sent, so AccountsOpenRunnable later sees the
		// chosen value on menu.ukusOrder.
		menu.ukusOrder.suffix = value;
		page.requestDataByIndex(new NetworkCallback(this), value, 100000);
	}

	@Override
	public void onChange(String type, String buffer) {
	}
}
