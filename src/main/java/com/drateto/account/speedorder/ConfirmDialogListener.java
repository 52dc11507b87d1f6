/*
 * Applies the dialog's edits and dismisses the dialog. It saves the adapter's comma-joined counts
 * under the current market's key. It then shows the same counts in the summary text, joined with
 * slashes and with "0" entries skipped.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final CommonUseOrderAdapter adapter;
	final CommonUseOrderClickListener outer;

	ConfirmDialogListener(CommonUseOrderClickListener outer, CommonUseOrderAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// marketType 1 maps to the stock key, and any other value maps to the futures/options key.
		String key = outer.outer.marketType == 1 ? "StockCommonUseOrderCount" : "FuturesOptionsCommonUseOrderCount";
		String value = adapter.joinValues();
		outer.outer.settings.setSettingValue(key, value);
		outer.valueView.setText(outer.outer.joinOptions(adapter.editedValues));
		dialog.dismiss();
	}
}
