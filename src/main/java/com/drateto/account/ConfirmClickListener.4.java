package com.drateto.account;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	final StockOrderPage screen;

	/**
	 * create new ConfirmClickListener instance with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public ConfirmClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	/**
	 * walks the confirm messages looking for the negative key, then asks the
	 * page to recreate its connections.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		for(int i = 0; i < screen.confirmMessages.length; i++)
		{
			if(screen.confirmMessages[i].startsWith(screen.confirmNegative))
			{
			}
		}
		screen.handler.sendEmptyMessage(2);
	}

}
