package com.drateto.securities.accounts;

import com.drateto.securities.object.AccountsObject;

/**
 * What an account panel shows: the accounts object, the request that brought it, its title and
 * whether it is marked to be sent again.
 */
public class AccountSelection {
	public AccountsObject accountsObject;
	public String requestText;
	public String title;
	public boolean selected;

	public AccountSelection(AccountsObject accountsObject, String requestText) {
		this.accountsObject = accountsObject;
		this.requestText = requestText;
	}
}
