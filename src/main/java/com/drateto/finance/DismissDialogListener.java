/*
 * Any button of the dialog this is attached to closes that dialog; nothing else in the list view
 * changes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PagedQuoteListView holder;

	DismissDialogListener(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
