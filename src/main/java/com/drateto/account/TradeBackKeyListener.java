package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TradeBackKeyListener implements DialogInterface.OnKeyListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new TradeBackKeyListener instance with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public TradeBackKeyListener(StockOrderPage screen)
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
