/*
 * Resets the page's order flags whichever dialog button is clicked.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final FuturesOrderFragment page;
	CancelClickListener2( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		page.resetOrderFlags();
	}
}
