package com.drateto.account;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

final class PriceCellClickListener implements View.OnClickListener
{

	/**
	 * the instance of stock order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new PriceCellClickListener instance with given order page.
	 * 
	 * @param screen
	 *            the instance of stock order page.
	 */
	public PriceCellClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(View v)
	{
		String price = ((TextView) v).getText().toString();
		RadioButton rbAfter = (RadioButton) screen.rootView.findViewById(ViewIds.RB_After);
		// no price, or after-hours order selected: leave the price field alone
		if(price.equals("") || price.equals("--") || (rbAfter != null && rbAfter.isChecked())) return;
		EditText priceEditText = (EditText) screen.rootView.findViewById(ViewIds.ET_Price);
		priceEditText.setText(price);
		priceEditText.setTag("M1");
		priceEditText.setTextColor(Color.BLACK);

		if(screen.rootView.findViewById(ViewIds.RB_After) != null && ((RadioButton) screen.rootView.findViewById(ViewIds.RB_After)).isChecked()) ((RadioButton) screen.rootView.findViewById(ViewIds.RB_Normal)).setChecked(true);
	}
}
