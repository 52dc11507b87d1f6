package com.drateto.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK in the map's call prompt dials the branch's telephone field with ACTION_CALL.
 */
class CallConfirmPositiveListener implements DialogInterface.OnClickListener {

	final BranchCallClickListener owner;

	CallConfirmPositiveListener(BranchCallClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.handler.map.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + owner.branch.mTelephone)));
	}
}
