/*
 * Holds one list row's views so SequenceListAdapter can reuse them from the row's tag instead of
 * looking them up again.
 */
package com.drateto.account.manager;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemHolder {

	final AccountSequenceEditView page;
	CheckBox checkBox;
	TextView nameView;
	TextView idView;

	public ItemHolder(AccountSequenceEditView page, CheckBox checkBox,
			TextView nameView, TextView idView) {
		this.page = page;
		this.checkBox = checkBox;
		this.nameView = nameView;
		this.idView = idView;
	}
}
