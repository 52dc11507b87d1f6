/*
 * Callback for a tap on an item of a HorizontalAdapterView, given the item's view, position and
 * id.
 */
package com.drateto.finance.chart.widget.hlist;

import android.view.View;

public interface OnHorizontalItemClickListener {
	void onItemClick2(HorizontalAdapterView parent, View view, int position, long id);
}
