/*
 * Receives hover changes during a drag: the previous and new positions.
 */
package com.drateto.finance.widget.listview;

public interface OnDragListener {
	void onDrag(int from, int to);
}
