/*
 * Handles the choice made in a branch's action list. Index 0 opens a second dialog that shows the
 * branch telephone and, on OK, places the call through CallBranchClickListener. Index 1 hands the
 * branch to the page's navigateToBranch. The branch is fetched again each time from the page's
 * mergedList, at the row position held by the owning BranchItemClickListener3.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.securities.tpparser.BranchInfo;

class BranchActionClickListener2 implements DialogInterface.OnClickListener {
	BranchActionClickListener2(BranchItemClickListener3 branchitemclicklistener3) {
		super();
		host = branchitemclicklistener3;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index into the items array built in BranchItemClickListener3, so the case
		// numbers must follow that array's order.
		switch (which) {
		case 0:
			(new AlertDialog.Builder(host.adapter.host.host.getActivity()))
					.setIcon(host.adapter.host.host.getIconResource(200001))
					.setTitle(host.adapter.host.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(
							(new StringBuilder())
									.append(host.adapter.host.accInfo
											.getMessage("IS_CALL_BRANCH_TEL")).append("\n")
									.append(((BranchInfo) host.adapter.host.mergedList
											.get(host.position)).telephone).toString())
					.setPositiveButton(host.adapter.host.accInfo.getMessage("OK"),
							new CallBranchClickListener(this))
					.setNegativeButton(host.adapter.host.accInfo.getMessage("CANCEL"),
							new NoopNegativeClickListener(this))
					.setOnCancelListener(new NoopCancelListener22(this)).show();
			break;

		case 1:
			host.adapter.host.navigateToBranch(
					(BranchInfo) host.adapter.host.mergedList.get(host.position));
			break;
		}
	}

	final BranchItemClickListener3 host;
}
