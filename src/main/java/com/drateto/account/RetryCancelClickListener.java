package com.drateto.account;

import android.content.DialogInterface;

final class RetryCancelClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new instance of RetryCancelClickListener.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public RetryCancelClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		screen.resetState();
	}
}
