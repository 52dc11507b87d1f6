/*
 * Base for row click handlers that hold a row index; getTitle reads the owner's titles at call
 * time, so show must have run first.
 */
package com.drateto.finance.widget.popup2;

import android.view.View;

public abstract class ItemClickListener implements View.OnClickListener {
	private int index;
	final PopupDialog owner;
	
	public ItemClickListener(PopupDialog owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
	
	public String getTitle() {
		return owner.titles[index];
	}
}
