package com.drateto.finance.alert;

import android.content.DialogInterface;

/**
 * Positive button of the "already in the list" prompt: opens the stored group for the code in the
 * editor, as an existing group.
 */
class FeeSettingDialog implements DialogInterface.OnClickListener {
	final StockAlertPage page;
	final String code;

	FeeSettingDialog(StockAlertPage page, String code) {
		this.page = page;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (Object item : page.alertItems) {
			AlertGroup group = (AlertGroup) item;
			if (group.getSubtitle().equals(code)) {
				page.showAlertEditor(group, null, true);
				return;
			}
		}
	}
}
