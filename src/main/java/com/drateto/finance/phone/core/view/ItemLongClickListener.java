package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;

class ItemLongClickListener implements View.OnLongClickListener {
	final QuoteListAdapter owner;

	final StockInfo item;
	final StockViewHolder holder;
	final int position;

	ItemLongClickListener(QuoteListAdapter owner, StockInfo item, StockViewHolder holder,
			int position) {
		this.owner = owner;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		// Consumes the long press only when the settings enable the long-press submenu
		// (ENABLE_LONGCLICK_SUBMENU) and a section listener
		// exists. Otherwise it returns false so default handling continues; status is sent as -1.
		boolean result = false;
		if (AppInfo.longClickSubmenuEnabled && owner.sectionListener != null) {
			owner.sectionListener.onItemAction(view, item, holder.icon, this.position, -1);
			result = true;
		}
		return result;
	}
}
