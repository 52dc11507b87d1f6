/*
 * Receives the release of a drag: the start position, then the last hovered position.
 */
package com.drateto.finance.widget.listview;

public interface OnDropListener {
	void onDrop(int from, int to);
}
