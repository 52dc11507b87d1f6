/*
 * Handles the choice made in a branch's action list. Item 0 opens a confirmation dialog for
 * calling the branch's first phone number, and item 1 opens the branch through openBranch. The
 * branch is looked up in filteredBranches at the position stored by the item click listener.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.securities.tpparser.BranchInfo;

class BranchActionListener2 implements DialogInterface.OnClickListener {

	final BranchItemClickListener2 itemClick;
	
	BranchActionListener2(BranchItemClickListener2 itemClick) {
		this.itemClick = itemClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0)	{
			// Telephone may hold several comma-separated numbers and only the first is offered;
			// for example "111,222" shows 111.
			String[] branchPhones = ((BranchInfo)itemClick.adapter.branchView.filteredBranches.get(itemClick.position)).telephone.split(",");
			new AlertDialog.Builder(itemClick.adapter.branchView.activity.getActivity())
					.setIcon(itemClick.adapter.branchView.activity.getIconResource(200001))
					.setTitle(itemClick.adapter.branchView.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(itemClick.adapter.branchView.accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + branchPhones[0])
					.setPositiveButton(itemClick.adapter.branchView.accInfo.getMessage("OK"), new CallBranchListener2(this))
					.setNegativeButton(itemClick.adapter.branchView.accInfo.getMessage("CANCEL"), new ActionNegativeListener(this))
					.setOnCancelListener(new ActionCancelListener(this))
					.show();
		} else {
			if (which == 1)	{
				itemClick.adapter.branchView.openBranch((BranchInfo)itemClick.adapter.branchView.filteredBranches.get(itemClick.position));
			}
		}
	}
}
