package com.drateto.account;

import android.view.View;

class AskClickListener implements View.OnClickListener
{
	/**
	 * the instance of stock order screen.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new AskClickListener with given order page.
	 * 
	 * @param screen
	 *            the instance of stock order screen.
	 */
	public AskClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(View v)
	{
		screen.onAskClicked(v);
	}
}
