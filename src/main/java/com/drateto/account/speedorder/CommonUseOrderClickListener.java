/*
 * Opens a dialog for editing the common-use order counts of the market currently selected on the
 * settings screen. On click it builds a CommonUseOrderAdapter over the stock or the
 * futures/options count list and titles the dialog with the section title. The confirm button
 * saves through ConfirmDialogListener, and the cancel button only dismisses.
 */
package com.drateto.account.speedorder;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;

import java.util.List;

class CommonUseOrderClickListener implements View.OnClickListener {
	final TextView titleView;
	final TextView valueView;
	final SpeedOrderSettingsView outer;

	CommonUseOrderClickListener(SpeedOrderSettingsView settingsView, TextView title, TextView value) {
		outer = settingsView;
		titleView = title;
		valueView = value;
	}

	@Override
	public void onClick(View view) {
		// The list is chosen at click time, so a market switch made after binding is respected;
		// any marketType other than 1 uses the futures/options list.
		List counts = outer.marketType == 1 ? outer.settings.stockCommonUseOrderCount : outer.settings.futuresOptionsCommonUseOrderCount;
		final CommonUseOrderAdapter adapter = new CommonUseOrderAdapter(outer, outer.getActivity(), outer.marketType, LayoutIds.speedorder_preference_listitem_with_edit, counts);
		final AlertDialog dialog = new AlertDialog.Builder(outer.getActivity()).setAdapter(adapter, null).setTitle(titleView.getText()).setPositiveButton("設定",
				new ConfirmDialogListener(this, adapter)).setNegativeButton("取消", new CancelDialogListener2(this)).create();
		dialog.show();
		// allow the soft keyboard for the list's edit fields
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
}
