/*
 * Receives the adapter position of a row removed by a drag gesture.
 */
package com.drateto.finance.widget.listview;

public interface OnRemoveListener {
	void onRemove(int which);
}
