/*
 * Opens the price-mode picker for the order slip. When tpParams supplies price-flag names, those
 * names are listed and PriceItemClickListener2 handles the choice. Otherwise the built-in labels
 * are listed, trimmed by the TPParameters solimit setting, and PriceLimitItemListener is handed
 * the exact array shown so its index lines up.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.TPParameters;

class OrderPriceClickListener implements View.OnClickListener
{
	private String tempStrs[] = { "現價", "漲停", "平盤", "跌停" };

	/**
	 * the instance of stock order screen.
	 */
	final StockOrderPage screen;

	/**
	 * create this listener.
	 * 
	 * @param screen
	 *            the instance of screen.
	 */
	public OrderPriceClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(final View v)
	{
		String items[] = tempStrs;
		if(screen.tpParams.getSopriceflagName() != null)
		{
			items = screen.tpParams.getSopriceflagName();

			String[] tempArr2 = screen.tpParams.getSopriceflagCode();

			new AlertDialog.Builder(screen.controller.getActivity()).setTitle(screen.accInfo.getMessage("MSG_FUNC")).setItems(items, new PriceItemClickListener2(this)).show();
		}
		else
		{
			/**
			 * 隱藏漲停跌停的設定的話TPParameters.getInstance().getSolimit() 則為2
			 * 
			 * 未隱藏則為0
			 */
			if(TPParameters.getInstance().getSolimit() == 1)
			{
				// With solimit 1, only one limit label is offered, chosen by the buy/sell radio: a
				// checked RB_BUY keeps 漲停, anything else keeps 跌停.
				RadioGroup radio = (RadioGroup) screen.rootView.findViewById(ViewIds.RadioGroup01);
				int checkedId = radio.getCheckedRadioButtonId();
				if(checkedId == ViewIds.RB_BUY)
				{
					String[] tempArr = new String[] { "現價", "漲停" };
					items = tempArr;
				}
				else
				{
					String[] tempArr = new String[] { "現價", "跌停" };
					items = tempArr;
				}
			}
			else if(TPParameters.getInstance().getSolimit() == 2)
			{
				String[] tempArr = new String[] { "現價" };
				items = tempArr;
			}

			// items goes to the listener because its length and order vary by branch, so the index
			// alone could not name the chosen label.
			new AlertDialog.Builder(screen.controller.getActivity()).setTitle(screen.accInfo.getMessage("MSG_FUNC")).setItems(items, new PriceLimitItemListener(this, items)).show();
		}

	}
}
