/*
 * Pushes received codes and names as a new search-list level; it is posted with runOnUiThread
 * because it changes the adapter.
 */
package com.drateto.finance.invest;

class UpdateListRunnable implements Runnable {
	final SearchQueryCallback outer;
	final String[] codes;
	final String[] names;

	UpdateListRunnable(SearchQueryCallback outer, String[] codes, String names[]) {
		this.outer = outer;
		this.codes = codes;
		this.names = names;
	}

	@Override
	public void run() {
		outer.itemClick.parent.addLevel(codes, names);
	}
}
