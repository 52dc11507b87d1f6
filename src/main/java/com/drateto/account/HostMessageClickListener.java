package com.drateto.account;

import android.content.DialogInterface;

final class HostMessageClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	final StockOrderPage screen;

	/**
	 * create new HostMessageClickListener instance with given order page
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public HostMessageClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		screen.controller.onComplete(9, screen.host);
	}
}
