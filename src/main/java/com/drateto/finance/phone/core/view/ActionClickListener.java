package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.StockInfo;

class ActionClickListener implements View.OnClickListener {
	final QuoteListAdapter owner;
	final boolean fromButton;
	final StockInfo item;

	ActionClickListener(QuoteListAdapter owner, boolean fromButton, StockInfo item) {
		this.owner = owner;
		this.fromButton = fromButton;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// With fromButton and a listener, the selection is reported; every other case reports a
		// click at position 0 when a listener is set.
		if (fromButton && owner.priceListener != null)
			owner.priceListener.onItemSelect(item);
		else if (owner.priceListener != null)
			owner.priceListener.onItemClick(view, item, 0);
	}
}
