/*
 * Click handler that builds an AccountMenuController from the owner page's controller and opens
 * the "Btn_Account_entrust" menu item with the "LIST" argument.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;

class EntrustListClickListener implements View.OnClickListener
{
	final StockOrderPage owner;

	EntrustListClickListener(StockOrderPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		AccountMenuController accountMenuController = AccountMenuController.create(owner.controller);
		accountMenuController.openMenuItem("Btn_Account_entrust", "LIST");
	}
}
