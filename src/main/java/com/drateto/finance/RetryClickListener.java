/*
 * Dismisses the dialog, then asks the page's controller to complete with code 9, passing the
 * page's backTarget as the target.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	RetryClickListener(NearbyBranchPage2 nearbybranchpage) {
		super();
		host = nearbybranchpage;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		host.host.onComplete(9, host.backTarget);
	}

	final NearbyBranchPage2 host;
}
