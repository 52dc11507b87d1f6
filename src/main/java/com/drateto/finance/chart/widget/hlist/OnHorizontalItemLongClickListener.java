/*
 * Callback for a long press on an item of a HorizontalAdapterView, returning a boolean to the
 * view.
 */
package com.drateto.finance.chart.widget.hlist;

import android.view.View;

public interface OnHorizontalItemLongClickListener {
	boolean onItemLongClick(HorizontalAdapterView parent, View view, int position, long id);
}
