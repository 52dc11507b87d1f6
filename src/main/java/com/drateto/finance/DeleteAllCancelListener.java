/*
 * Cancel handler for the delete-all dialog; it does nothing, so no delete request is sent.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnCancelListener{
	final DeleteAllClickListener parent;
	DeleteAllCancelListener(DeleteAllClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
