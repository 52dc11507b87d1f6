/*
 * Closes the owner's popup, if one is open, and then reports the item as the new stock selection.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.StockInfo;

class ItemClickListener implements View.OnClickListener {
	final StatusListAdapter adapter;
	final StockInfo item;

	ItemClickListener(StatusListAdapter adapter, StockInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.owner.popupWindow != null)
			this.adapter.owner.popupWindow.dismiss();
		// selectionListener must be set; it is called without a null check.
		this.adapter.owner.selectionListener.onStockChanged(item);
	}
}
