/*
 * Resets the page's order flags for any button click on the dialog it is attached to.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final FuturesOrderFragment page;
	DismissClickListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		page.resetOrderFlags();
	}
}
