package com.drateto.account;

import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.AccountsObject;

/**
 * The data a page hands to the account pages it opens (100191 speed order, 100192 its settings,
 * 100193 account details): the page to return to, the account variables, the accounts the trading
 * server answered with, the chosen menu item and the speed order market.
 */
public class AccountMessageHolder {
	public final PageView page;
	public AccountVariable accountVariable;
	public AccountsObject accountsObject;
	public AccountItem accountItem;
	public SpeedOrderMarket market;

	public AccountMessageHolder(PageView page) {
		this.page = page;
	}
}
