package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RetryBackKeyListener implements DialogInterface.OnKeyListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new instance of RetryBackKeyListener.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public RetryBackKeyListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			screen.resetState();
		}
		return false;
	}
}
