/*
 * Stock selection callback that first sets OrderGoView's pending action to 99. It then hands the
 * chosen stock to OrderHelper.placeOrder with the screen's activity and the screen.
 */
package com.drateto.finance;

import com.drateto.account.OrderGoView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.StockSelectionListener;
import com.drateto.utility.OrderHelper;

class ItemSelectListener2 implements StockSelectionListener
{
	final PagedQuoteListView screen;

	ItemSelectListener2(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void onStockChanged(StockInfo stk)
	{
		OrderGoView.setPendingAction(99);
		OrderHelper.placeOrder(this.screen.activity, stk, null, null, this.screen);
	}
}
