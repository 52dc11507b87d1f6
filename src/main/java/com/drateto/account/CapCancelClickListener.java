package com.drateto.account;

import android.content.DialogInterface;

final class CapCancelClickListener implements DialogInterface.OnClickListener
{

	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new instance of CapCancelClickListener with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public CapCancelClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		screen.resetState();
	}
}
