/*
 * Keeps a PagedView on its current page when its adapter reports changed data. The adapter is
 * re-applied, then the saved page index and its offset are restored.
 */
package com.drateto.finance.widget.view;

import android.database.DataSetObserver;

class PagedViewDataObserver extends DataSetObserver {
	final PagedView pagedView;

	PagedViewDataObserver(PagedView parent) {
		super();
		pagedView = parent;
	}

	@Override
	public void onChanged() {
		try {
			int i = pagedView.currentPage;
			pagedView.setAdapter(pagedView.adapter);
			// setAdapter may reset currentPage, so the index is saved before the call and written
			// back after it.
			pagedView.currentPage = i;
			pagedView.setOffsetX(pagedView.getOffsetForPage(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInvalidated() {
		return;
	}
}
