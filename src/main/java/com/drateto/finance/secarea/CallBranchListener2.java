/*
 * OK handler of the call confirmation. It starts a call intent for the first comma-separated
 * number of the branch found at the item listener's position in filteredBranches.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.securities.tpparser.BranchInfo;

class CallBranchListener2 implements DialogInterface.OnClickListener {

	final BranchActionListener2 actionListener;

	CallBranchListener2(BranchActionListener2 actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// ACTION_CALL places the call directly, unlike ACTION_DIAL, and requires the CALL_PHONE
		// permission.
		intent.setAction("android.intent.action.CALL");
		// Dial only the first number, the one shown in the confirmation.
		intent.setData(Uri.parse("tel:" + ((BranchInfo) actionListener.itemClick.adapter.branchView.filteredBranches.get(actionListener.itemClick.position)).telephone.split(",")[0]));
		actionListener.itemClick.adapter.branchView.activity.getActivity().startActivity(intent);
	}
}
