/*
 * Handles a pick in the two-item branch action dialog. Index 0 opens a second dialog asking
 * whether to call the branch, wired to the three call-confirm listeners. Index 1 hands the branch
 * to BranchListPage.showBranchOnMap. The branch is read from the page's shownBranches at the
 * position the item listener captured, so it comes from whatever list the filter published last.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.securities.tpparser.BranchInfo;

class BranchChoiceListener implements DialogInterface.OnClickListener {
	final BranchItemClickListener3 itemListener;

	BranchChoiceListener(BranchItemClickListener3 listener) {
		this.itemListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// A telephone field holding several comma-separated numbers, such as "111,222", shows
			// only "111" in the prompt.
			String[] phones = ((BranchInfo)this.itemListener.adapter.page.shownBranches.get(this.itemListener.position)).telephone.split(",");
			AlertDialog.Builder builder = new AlertDialog.Builder(this.itemListener.adapter.page.host.getActivity()).setIcon(this.itemListener.adapter.page.host.getIconResource(200001)).setTitle(this.itemListener.adapter.page.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.itemListener.adapter.page.accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + phones[0]).setPositiveButton(this.itemListener.adapter.page.accInfo.getMessage("OK"), new CallConfirmPositiveListener(this)).setNegativeButton(this.itemListener.adapter.page.accInfo.getMessage("CANCEL"), new CallConfirmNegativeListener(this)).setOnCancelListener(new CallConfirmCancelListener(this));
			builder.show();
		} else if (which == 1) {
			// The dialog has just two items, so index 1 is the map option and no other index
			// arrives here.
			this.itemListener.adapter.page.showBranchOnMap((BranchInfo) this.itemListener.adapter.page.shownBranches.get(this.itemListener.position));
		}

	}
}
