package com.drateto.account;

import android.content.DialogInterface;

final class ItemSelectClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	final StockOrderPage screen;

	/**
	 * create new ItemSelectClickListener instance with given order page
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public ItemSelectClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		for(int i = 0; i < screen.confirmMessages.length; i++)
		{
			if(screen.confirmMessages[i].startsWith(screen.confirmPositive))
			{
				String msg = screen.confirmMessages[i].replace(screen.confirmPositive + "=", "");
				screen.controller.requestDataByIndex(screen, msg, 100000);
				screen.showProgress(screen.accInfo.getMessage("ORDER_PROCESSING"));
			}
		}
	}
}
