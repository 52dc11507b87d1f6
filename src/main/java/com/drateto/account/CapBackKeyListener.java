package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CapBackKeyListener implements DialogInterface.OnKeyListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new CapBackKeyListener instance with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public CapBackKeyListener(StockOrderPage screen)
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
