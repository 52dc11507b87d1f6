/*
 * Steps the InvestPage to the next stock code, wrapping from the last code to the first, then
 * updates the stock view and requests data for that code.
 */
package com.drateto.finance;

import android.view.View;

class NextStockClickListener
	implements android.view.View.OnClickListener
{
	NextStockClickListener(InvestPage page)
	{
		investpage = page;
	}

	@Override
	public void onClick(View view)
	{
		// Clicks are ignored while the controller reports a connection.
		if(!investpage.controller.isConnected())
		{
			if(investpage.stockIndex < investpage.codes.length - 1)
				investpage.stockIndex++;
			else
				investpage.stockIndex = 0;
			investpage.getStockView().setCode(investpage.codes[investpage.stockIndex]);
			investpage.controller.setTag(Boolean.valueOf(investpage.landscape));
			investpage.controller.onRequest(investpage.requestCode, investpage.codes[investpage.stockIndex], null, investpage.server);
		}
	}

	final InvestPage investpage;
}
