/*
 * When OK is pressed in the call confirmation dialog, calls the selected branch through a tel: URI
 * built from the telephone of the BranchInfo at the stored row position.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.securities.tpparser.BranchInfo;

class CallBranchClickListener implements DialogInterface.OnClickListener {
	CallBranchClickListener(BranchActionClickListener2 branchactionclicklistener2) {
		super();
		host = branchactionclicklistener2;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent();
		// ACTION_CALL dials at once, without showing the dialer, and needs the CALL_PHONE
		// permission.
		intent.setAction("android.intent.action.CALL");
		intent.setData(Uri.parse((new StringBuilder()).append("tel:")
				.append(((BranchInfo) host.host.adapter.host.mergedList.get(host.host.position)).telephone)
				.toString()));
		host.host.adapter.host.host.getActivity().startActivity(intent);
	}

	final BranchActionClickListener2 host;
}
