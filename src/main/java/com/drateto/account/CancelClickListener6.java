package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener6 implements DialogInterface.OnClickListener, View.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new instance of CancelClickListener6.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public CancelClickListener6(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		screen.resetState();
	}

	/**
	 * The page's cancel button clears the slip.
	 */
	public void onClick(View v)
	{
		screen.resetOrder();
	}
}
