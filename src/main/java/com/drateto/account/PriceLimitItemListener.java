package com.drateto.account;

import android.content.DialogInterface;

final class PriceLimitItemListener implements DialogInterface.OnClickListener
{
	/**
	 * the listener that opened the price dialog.
	 */
	final OrderPriceClickListener parent;

	/**
	 * the items shown in the dialog.
	 */
	private String[] items;

	/**
	 * create a new PriceLimitItemListener instance with given items.
	 * 
	 * @param parent
	 *            the listener that opened the price dialog.
	 * @param items
	 *            the price limit items.
	 */
	public PriceLimitItemListener(OrderPriceClickListener parent, String[] items)
	{
		this.parent = parent;
		this.items = items;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		final StockOrderPage screen = parent.screen;
		screen.applyPriceMode(which);

		if(screen.stock != null && (screen.accInfo.getTPProdID().toUpperCase().equals("CAP") || screen.accInfo.isFirst_ETF_limit))
		{
			if(screen.isEtfLimitWarning() && (items[which].contains("漲停") || items[which].contains("跌停")))
			{
				screen.isAlerted = true;
				screen.controller.showMessage(7, screen.accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG"));
				if(items[which].contains("漲停"))
				{
					screen.alertStockName = "漲停";
				}
				else if(items[which].contains("跌停"))
				{
					screen.alertStockName = "跌停";
				}
			}
			else
			{
				screen.isAlerted = false;
			}
		}
	}
}
