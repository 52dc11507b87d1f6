package com.drateto.account;

import android.content.DialogInterface;

final class TradeCancelClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new instance of TradeCancelClickListener with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public TradeCancelClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		screen.resetState();
	}
}
