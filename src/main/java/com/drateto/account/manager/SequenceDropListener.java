/*
 * On drop, clears the adapter's invisible-row marker and redraws, so the moved row shows again.
 */
package com.drateto.account.manager;

import com.drateto.finance.widget.listview.OnDropListener;

class SequenceDropListener implements OnDropListener {

	final AccountSequenceEditView page;

	SequenceDropListener(AccountSequenceEditView page) {
		this.page = page;
	}

	@Override
	public void onDrop(int from, int to) {

		page.adapter.resetHiddenPosition();
		page.adapter.notifyDataSetChanged();
	}
}
