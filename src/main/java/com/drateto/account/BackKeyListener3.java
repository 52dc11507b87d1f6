package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener3 implements DialogInterface.OnKeyListener
{
	/**
	 * the instance of stock order screen.
	 */
	private final StockOrderPage screen;

	/**
	 * create new BackKeyListener3 instance with given order page.
	 * 
	 * @param screen
	 *            the instance of stock order screen.
	 */
	public BackKeyListener3(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			screen.resetState();
		}
		return false;
	}
}
