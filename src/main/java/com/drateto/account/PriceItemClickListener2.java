/*
 * Applies the price mode picked from the configurable price-flag dialog to the ET_Price field. A
 * 跌停, 平盤 or 漲停 choice writes a fixed label, disables the field, colours it, sets its tag and moves
 * focus to ET_UNIT. Any other choice re-enables the field with a market price, black text and the
 * M1 tag. Limit choices are refused with a message when the ETF limit warning applies.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.AccountFormBuilder;

final class PriceItemClickListener2 implements DialogInterface.OnClickListener
{
	/**
	 * the listener that opened the price dialog.
	 */
	final OrderPriceClickListener parent;

	PriceItemClickListener2(OrderPriceClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		final StockOrderPage screen = parent.screen;
		// This is the same array that OrderPriceClickListener listed, so which indexes the label
		// the user picked.
		String tempArr[] = screen.tpParams.getSopriceflagName();

		// This check runs before the label branches, so a blocked limit choice leaves the price
		// field untouched. It needs a loaded stock and either a CAP product ID or
		// isFirst_ETF_limit.
		if(screen.stock != null && (screen.accInfo.getTPProdID().toUpperCase().equals("CAP") || screen.accInfo.isFirst_ETF_limit) && screen.isEtfLimitWarning()
				&& (tempArr[which].contains("漲停") || tempArr[which].contains("跌停")))
		{
			screen.controller.showMessage(7, screen.accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG"));
		}
		else if(tempArr[which].contains("跌停"))
		{
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setText("跌停價");
			screen.rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setTextColor(Color.parseColor("#006600"));
			screen.rootView.findViewById(ViewIds.ET_Price).setTag("#1");
			screen.rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
		}
		else if(tempArr[which].contains("平盤"))
		{
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setText("平盤價");
			screen.rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setTextColor(Color.parseColor("#FFD700"));
			screen.rootView.findViewById(ViewIds.ET_Price).setTag("#5");
			screen.rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
		}
		else if(tempArr[which].contains("漲停"))
		{
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setText("漲停價");
			screen.rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setTextColor(Color.RED);
			screen.rootView.findViewById(ViewIds.ET_Price).setTag("#9");
			screen.rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
		}
		else
		{
			String price = null;
			// Margin orders pick the price through AccountFormBuilder.selectValue from bid, last,
			// ask, change and marginInfo. Cash orders use the bid price, and with no stock both
			// leave the field empty.
			if(screen.isMargin)
			{
				if(screen.stock != null)
				{
					price = AccountFormBuilder.selectValue(screen.stock.bidPrice, screen.stock.lastPrice, screen.stock.askPrice, screen.stock.change, screen.marginInfo);
					((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setText(price);
				}
				else
				{
					((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setText("");
				}
			}
			else
			{
				((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setText(screen.stock != null ? screen.stock.bidPrice : "");
			}
			screen.rootView.findViewById(ViewIds.ET_Price).setEnabled(true);
			((EditText) screen.rootView.findViewById(ViewIds.ET_Price)).setTextColor(Color.BLACK);
			screen.rootView.findViewById(ViewIds.ET_Price).setTag("M1");
		}
	}
}
