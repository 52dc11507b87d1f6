/*
 * Reports a tap as an option click to the owner's priceListener. The click carries the stored
 * view, item, group and child positions, and four strings taken from params.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.StockInfo;

class CallbackClickListener implements View.OnClickListener {
	final QuoteListAdapter owner;
	final View view;
	final StockInfo item;
	final int groupPosition;
	final int childPosition;
	final String[] args;

	CallbackClickListener(QuoteListAdapter owner, View view, StockInfo item, int groupPosition,
			int childPosition, String[] params) {
		this.owner = owner;
		this.view = view;
		this.item = item;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.args = params;
	}

	@Override
	public void onClick(View v) {
		// args must hold at least four entries; they are passed in order as code, strike, sign and
		// type. The view handed to onClick is ignored in favour of the stored one.
		if (owner.priceListener != null)
			owner.priceListener.onItemOptionClick(view, item, groupPosition, childPosition,
					args[0], args[1], args[2], args[3]);
	}
}
