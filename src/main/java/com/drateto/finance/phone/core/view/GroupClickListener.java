/*
 * Reports a tap on a group row to the owner's priceListener as an item click at the stored
 * position.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.StockInfo;

class GroupClickListener implements View.OnClickListener {
	final QuoteListAdapter owner;
	final StockInfo item;
	final int position;

	GroupClickListener(QuoteListAdapter owner, StockInfo item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Only items with no source but with both marketType and exchange set report the click;
		// any other item is ignored.
		if (item.source == null && item.marketType != null && item.exchange != null) {
			if (owner.priceListener != null)
				owner.priceListener.onItemClick(view, item, position);
		}
	}
}
