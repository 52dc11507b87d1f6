/*
 * Dialog button handler that dismisses its dialog and does nothing else.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	
	final AccountDetailView v;
	
	DismissDialogListener(AccountDetailView v){
		this.v = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
