/*
 * Opens a dialog listing the names of the panel's condition groups in list order, with a cancel
 * button; choosing one is handled by DialogItemListener, which switches the panel to that group.
 */
package com.drateto.finance.alert;

import android.app.AlertDialog;
import android.view.View;

public class SwitchDialogListener implements View.OnClickListener {
	final ConditionListPanel panel;
	View layout, button;
	
	public SwitchDialogListener(ConditionListPanel panel, View layout, View button) {
		this.panel = panel;
		this.layout = layout;
		this.button = button;
	}
	

	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(panel.controller.getActivity());
		builder.setTitle("選擇條件類別");
		builder.setNegativeButton("取消",
				new DialogDismissListener(SwitchDialogListener.this));
		// Item i is the name of group i, so the dialog's which index equals the group index.
		String[] items = new String[panel.conditions.size()];
		for (int i = 0; i < panel.conditions.size(); i++) {
			items[i] = ((ConditionGroup) panel.conditions.get(i)).getName();
		}
		builder.setItems(items,
				new DialogItemListener(SwitchDialogListener.this));
		builder.show();
	}

}
