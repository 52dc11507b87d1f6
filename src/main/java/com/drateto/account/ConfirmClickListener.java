package com.drateto.account;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener{
	
	final FuturesOrderFragment owner;

	ConfirmClickListener(FuturesOrderFragment fof){
		owner = fof;
	}
	public void onClick(DialogInterface dialog, int which) {
		// This only sets canSubmit; nothing is sent from this click.
		owner.canSubmit = true;
	}
}
