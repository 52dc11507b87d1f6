/*
 * Next-stock button handler. When activity.isConnected() is false, it advances stockIndex,
 * wrapping from the last stock to the first, selects that stock without re-reading the list, and
 * refreshes.
 */
package com.drateto.finance.analysis;

import android.view.View;

class NextStockListener implements View.OnClickListener
{
	final DiagramPage page;

	NextStockListener(DiagramPage diagramPage)
	{
		this.page = diagramPage;
	}

	@Override
	public void onClick(View v)
	{
		if (!page.activity.isConnected())
		{
			if (page.stockIndex < page.stocks.length - 1)
			{
				page.stockIndex++;
			}
			else
			{
				page.stockIndex = 0;
			}
			page.selectStock(page.stocks[page.stockIndex], false);
			page.refresh();
		}
	}
}
