package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;

/**
 * a listener to open the deal list.
 * 
 */
final class DealButtonClickListener implements View.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	final StockOrderPage screen;

	/**
	 * create this button listener.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public DealButtonClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(View v)
	{
		AccountMenuController menuController = AccountMenuController.create(screen.controller);
		menuController.openMenuItem("Btn_Account_deal", "LIST");
	}
}
