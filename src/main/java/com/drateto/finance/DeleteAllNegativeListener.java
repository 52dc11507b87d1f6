/*
 * Negative button handler for the delete-all dialog; it does nothing, so no delete request is
 * sent.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DeleteAllNegativeListener implements DialogInterface.OnClickListener{
	final DeleteAllClickListener parent;
	DeleteAllNegativeListener(DeleteAllClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
