/*
 * Replaces the screen's columns with ValueHelper's default array and sets modified, so that
 * leaving the screen asks whether to save. It then tells the adapter to redraw the list from the
 * new array.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.ValueHelper;

class RecoveryConfirmListener implements DialogInterface.OnClickListener {

	final RecoveryClickListener owner;
	
	RecoveryConfirmListener(RecoveryClickListener listener) {
		
		this.owner = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.owner.columns = null;
		owner.owner.columns = ValueHelper.getDefaultIntArray();
		
		owner.owner.modified = true;//表修改
		
		owner.owner.adapter.notifyDataSetChanged();
	}
}
