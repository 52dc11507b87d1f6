/*
 * Dialog button handler that dismisses its dialog whichever button was pressed, leaving the quote
 * list view unchanged.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ClosePopupListener implements DialogInterface.OnClickListener {
	final PagedQuoteListView holder;

	ClosePopupListener(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
