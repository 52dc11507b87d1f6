/*
 * Steps the InvestPage to the previous stock code, wrapping from the first code to the last, then
 * updates the stock view and requests data for that code.
 */
package com.drateto.finance;

import android.view.View;

class PrevStockClickListener
	implements android.view.View.OnClickListener
{
	PrevStockClickListener(InvestPage page)
	{
		investpage = page;
	}

	@Override
	public void onClick(View view)
	{
		if(!investpage.controller.isConnected())
		{
			// With three codes, index 0 wraps to 2.
			if(investpage.stockIndex > 0)
				investpage.stockIndex--;
			else
				investpage.stockIndex = investpage.codes.length - 1;
			investpage.getStockView().setCode(investpage.codes[investpage.stockIndex]);
			investpage.controller.setTag(Boolean.valueOf(investpage.landscape));
			investpage.controller.onRequest(investpage.requestCode, investpage.codes[investpage.stockIndex], null, investpage.server);
		}
	}

	final InvestPage investpage;
}
