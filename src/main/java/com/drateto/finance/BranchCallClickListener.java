/*
 * Turns a tap on the branch popup into a confirmation dialog that shows the branch's telephone
 * number with OK and cancel choices, all labels coming from ACCInfo messages. OK is handled by
 * CallConfirmPositiveListener, while the cancel button and backing out only close the dialog.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.object.ACCInfo;

class BranchCallClickListener implements View.OnClickListener
{
	final BranchMapHandler handler;
	final ShowBranchMap.Branch branch;

	BranchCallClickListener(BranchMapHandler owner, ShowBranchMap.Branch branch)
	{
		handler = owner;
		this.branch = branch;
	}

	@Override
	public void onClick(View clickedView)
	{
		new AlertDialog.Builder(handler.map).setTitle(ACCInfo.getInstance().getMessage("MSG_NOTIFICATION"))
				.setMessage(ACCInfo.getInstance().getMessage("IS_CALL_BRANCH_TEL") + "\n" + branch.mTelephone)
				.setPositiveButton(ACCInfo.getInstance().getMessage("OK"), new CallConfirmPositiveListener(this))
				.setNegativeButton(ACCInfo.getInstance().getMessage("CANCEL"), new DismissCallClickListener(this))
				.setOnCancelListener(new DismissCallCancelListener(this)).show();
	}
}
