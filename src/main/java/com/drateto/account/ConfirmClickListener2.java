package com.drateto.account;

import android.content.DialogInterface;

class ConfirmClickListener2 implements DialogInterface.OnClickListener  {
	final FuturesOrderFragment page;
	ConfirmClickListener2( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		page.canSubmit = true;
		page.submitting = false;
	}
}
