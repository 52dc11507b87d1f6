/*
 * Click handler that builds an AccountMenuController from the owner page's controller, then opens
 * the "Btn_Account_inventory" menu item with the "LIST" argument.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;

class InventoryListClickListener implements View.OnClickListener
{
	final StockOrderPage owner;

	InventoryListClickListener(StockOrderPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		AccountMenuController accountMenuController = AccountMenuController.create(owner.controller);
		accountMenuController.openMenuItem("Btn_Account_inventory", "LIST");
	}
}
