/*
 * Pager adapter that builds one QuoteListAdapter per page index. All of them share the screen's
 * item set, column groups and push manager. Each one gets its own price, section and error
 * listeners.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.View;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.QuoteListAdapter;
import com.drateto.finance.phone.core.view.QuotePagerAdapter;
import com.drateto.finance.phone.core.view.RefreshableView;

class ListViewFactory extends QuotePagerAdapter {
	final PagedQuoteListView screen;

	ListViewFactory(PagedQuoteListView v, Context context, int[][] columns, int count, RefreshableView refreshable) {
		super(context, columns, count, refreshable);
		this.screen = v;
	}

	@Override
	public QuoteListAdapter createPageAdapter(int index) {
		QuoteListAdapter la = new QuoteListAdapter(this.screen.getActivity(), this.screen.itemSet, index, this.screen.productType);
		boolean hasOverseas = false;
		// In server mode A or C, the item set is scanned for any Hong Kong or US stock.
		if ((AppInfo.isServerModeA()) || (AppInfo.isServerModeC())) {
			for (int i = 0; i < this.screen.itemSet.items.length; i++) {
				StockInfo stk = this.screen.itemSet.items[i];
				if ((StockInfo.isHkStock(stk)) || (StockInfo.isUsStock(stk))) {
					hasOverseas = true;
					break;
				}
			}
			// When the list is non-empty and has no overseas stock, this call passes false and
			// turns pull-to-refresh off; otherwise the setting is left unchanged.
			if (this.screen.itemSet.items.length != 0 && !hasOverseas) {
				this.screen.refreshView.setPullRefreshOnOff(hasOverseas);
			}
			// delayMsgLayout is made visible only on page 100162 in mode A or page 100175 in mode
			// C, and only when the layout exists and an overseas stock was found.
			if (((this.screen.pageCode == 100162) && (AppInfo.isServerModeA()) || (this.screen.pageCode == 100175) && (AppInfo.isServerModeC())) && (this.screen.delayMsgLayout != null) && (hasOverseas)) {
				this.screen.delayMsgLayout.setVisibility(View.VISIBLE);
			}
		}
		la.setListCode(this.screen.pageCode);
		la.setColumnMap(this.screen.columnGroups);
		la.setQuoteHandler(this.screen.pushManager);
		la.setPriceListener(new ListEventListener(this));
		la.setSectionListener(new ItemMenuListener(this.screen));
		la.setErrorListener(new ErrorListener(this));
		return la;
	}
}
