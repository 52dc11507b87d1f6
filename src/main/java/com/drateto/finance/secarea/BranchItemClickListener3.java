/*
 * Opens the per-row action dialog when a branch row is tapped. The adapter creates one instance
 * per row, holding that row's position. The dialog's item, negative and cancel listeners each
 * receive this instance and reach the page and the branch through its adapter and position fields.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;

class BranchItemClickListener3 implements View.OnClickListener {
	final BranchListAdapter2 adapter;
	final int position;

	BranchItemClickListener3(BranchListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The order of the two options matters: BranchChoiceListener treats index 0 as calling and
		// index 1 as the map.
		String[] options = "撥打電話,看地圖".split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.page.host.getActivity()).setIcon(this.adapter.page.host.getIconResource(200001)).setTitle(this.adapter.page.accInfo.getMessage("MSG_NOTIFICATION")).setItems(options, new BranchChoiceListener(this)).setNegativeButton(this.adapter.page.accInfo.getMessage("CANCEL"), new BranchChoiceNegativeListener(this)).setOnCancelListener(new BranchChoiceCancelListener(this));
		builder.show();
	}


}
