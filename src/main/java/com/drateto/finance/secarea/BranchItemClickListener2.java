/*
 * Tapping a filtered branch row opens a dialog with two list items, split from one comma-separated
 * string, and BranchActionListener2 handles the choice. The Cancel button and a cancel both just
 * dismiss the dialog. The row position travels with this listener so that the chosen branch can be
 * found again.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;

class BranchItemClickListener2 implements View.OnClickListener {

	final BranchListAdapter adapter;
	final int position;

	BranchItemClickListener2(BranchListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(adapter.branchView.activity.getActivity()).setIcon(adapter.branchView.activity.getIconResource(200001)).setTitle(adapter.branchView.accInfo.getMessage("MSG_NOTIFICATION")).setItems("撥打電話,看地圖".split(","), new BranchActionListener2(this)).setNegativeButton(adapter.branchView.accInfo.getMessage("CANCEL"), new DismissOnClickListener2(this)).setOnCancelListener(new DismissOnCancelListener2(this)).show();
	}
}
