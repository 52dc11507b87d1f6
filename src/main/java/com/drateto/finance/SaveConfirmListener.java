/*
 * Save button of the exit dialog; onRefresh stores the current column order and then returns to
 * the previous page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {

	final ColumnSettingView owner;
	
	SaveConfirmListener(ColumnSettingView owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface inter, int which) {

		owner.onRefresh();
	}
}
