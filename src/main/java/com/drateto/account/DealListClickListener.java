/*
 * Click handler that builds an AccountMenuController from the owner page's controller and opens
 * the "Btn_Account_deal" menu item with the "LIST" argument.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;

class DealListClickListener implements View.OnClickListener
{
	final StockOrderPage owner;

	DealListClickListener(StockOrderPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		AccountMenuController accountMenuController = AccountMenuController.create(owner.controller);
		accountMenuController.openMenuItem("Btn_Account_deal", "LIST");
	}
}
