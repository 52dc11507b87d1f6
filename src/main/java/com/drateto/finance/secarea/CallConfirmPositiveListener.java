/*
 * Places the call once the user confirms in the dialog from BranchChoiceListener. It walks from
 * the choice listener through the item listener and adapter to the page, and reads the branch at
 * the captured position in shownBranches. It then starts an ACTION_CALL intent with that branch's
 * whole telephone field as a tel: URI.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.securities.tpparser.BranchInfo;

class CallConfirmPositiveListener implements DialogInterface.OnClickListener {
	final BranchChoiceListener choiceListener;

	CallConfirmPositiveListener(BranchChoiceListener listener) {
		this.choiceListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:" + ((BranchInfo)this.choiceListener.itemListener.adapter.page.shownBranches.get(this.choiceListener.itemListener.position)).telephone));
		this.choiceListener.itemListener.adapter.page.host.getActivity().startActivity(intent);
	}
}
