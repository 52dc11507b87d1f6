/*
 * Takes the text of the clicked item by its index and passes it, with the values array, to the
 * host's selectItem. An index past the end of items throws.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

/**
 * Passes the chosen list item to the host.
 */
class ItemSelectClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final String[] items;
	final String[] values;

	ItemSelectClickListener(AccountDialogHost owner, String[] items, String[] values) {
		this.owner = owner;
		this.items = items;
		this.values = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String selected = items[which];
		AccountDialogHost.selectItem( owner, selected, values );
	}
}
