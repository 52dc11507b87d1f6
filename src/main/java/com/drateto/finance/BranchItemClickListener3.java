/*
 * On a tap of a branch row, opens a dialog listing two actions for that branch.
 * BranchActionClickListener2 acts on the picked index, while Cancel or a back-press only dismisses
 * the dialog.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

class BranchItemClickListener3 implements android.view.View.OnClickListener {
	BranchItemClickListener3(BranchListAdapter5 branchlistadapter5, int i) {
		super();
		adapter = branchlistadapter5;
		position = i;
	}

	@Override
	public void onClick(View view) {
		// The order of these two entries fixes the indexes 0 and 1 that BranchActionClickListener2
		// switches on.
		String items[] = { "\u64A5\u6253\u96FB\u8A71", "\u5E36\u6211\u53BB" };
		(new AlertDialog.Builder(adapter.host.host.getActivity()))
				.setIcon(adapter.host.host.getIconResource(200001))
				.setTitle(adapter.host.accInfo.getMessage("MSG_NOTIFICATION"))
				.setItems(items, new BranchActionClickListener2(this))
				.setNegativeButton(adapter.host.accInfo.getMessage("CANCEL"),
						new DismissClickListener6(this))
				.setOnCancelListener(new DismissCancelListener2(this)).show();
	}

	final BranchListAdapter5 adapter;
	final int position;
}
