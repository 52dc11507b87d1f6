/*
 * On any dialog button click, marks the page ready to submit again and clears its submitting flag.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ConfirmClickListener2 implements DialogInterface.OnClickListener  {
	final FuturesOrderFragment page;
	ConfirmClickListener2( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		page.canSubmit = true;
		page.submitting = false;
	}
}
