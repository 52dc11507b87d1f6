/*
 * Dialog button handler that only dismisses the dialog; the stored screen reference is not used
 * here.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final PagedQuoteListView screen;

	DismissClickListener2(PagedQuoteListView v) {
		this.screen = v;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
