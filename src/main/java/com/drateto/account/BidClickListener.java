package com.drateto.account;

import android.view.View;

class BidClickListener implements View.OnClickListener
{
	/**
	 * the instance of stock order screen.
	 */
	private final StockOrderPage screen;

	/**
	 * create BidClickListener with given order page.
	 * 
	 * @param screen
	 *            the instance of stock order screen.
	 */
	public BidClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(View v)
	{
		screen.onBidClicked(v);
	}
}
