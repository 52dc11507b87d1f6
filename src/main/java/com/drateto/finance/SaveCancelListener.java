/*
 * Leave-without-saving button of the exit dialog; it returns to the saved page through onComplete
 * with code 9 and writes nothing to the cache.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {

	final ColumnSettingView owner;
	
	SaveCancelListener(ColumnSettingView owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface inter, int which) {
		
		owner.host.onComplete(9, owner.handler);
	}
}
