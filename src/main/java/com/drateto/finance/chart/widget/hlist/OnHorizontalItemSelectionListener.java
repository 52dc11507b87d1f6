/*
 * Callbacks for a HorizontalAdapterView when an item becomes selected and when the selection is
 * cleared.
 */
package com.drateto.finance.chart.widget.hlist;

import android.view.View;

public interface OnHorizontalItemSelectionListener {
	void onSelectionCleared(HorizontalAdapterView parent);

	void onItemSelected(HorizontalAdapterView parent, View view, int position, long id);
}
