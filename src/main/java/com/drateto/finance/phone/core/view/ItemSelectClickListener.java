/*
 * Same behaviour as ItemClickListener: closes any open popup, then passes the item to
 * selectionListener.onStockChanged.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.StockInfo;

class ItemSelectClickListener implements View.OnClickListener {
	final StatusListAdapter adapter;
	final StockInfo item;

	ItemSelectClickListener(StatusListAdapter adapter, StockInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The dismiss comes first so the popup is gone before the selection change is handled.
		if (this.adapter.owner.popupWindow != null)
			this.adapter.owner.popupWindow.dismiss();
		this.adapter.owner.selectionListener.onStockChanged(item);
	}
}
