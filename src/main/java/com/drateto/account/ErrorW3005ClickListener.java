package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.account.menu.AccountMenuController;

final class ErrorW3005ClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of stock order page.
	 */
	final StockOrderPage screen;

	/**
	 * create this listener.
	 * 
	 * @param screen
	 *            the instance of stock order page.
	 */
	public ErrorW3005ClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AccountsDetailPage.altOrientation = 0;
		AccountsDetailPage.pendingCommand = "@W3005";
		AccountMenuController menuController = AccountMenuController.create(screen.controller);
		menuController.openByCode(100121, "@W3005");
		return;
	}
}
