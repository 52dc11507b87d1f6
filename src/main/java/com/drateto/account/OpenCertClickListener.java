/*
 * Calls the page host's onComplete(100112) with the owning accounts view, the same as the
 * alternate listener.
 */
package com.drateto.account;

import android.view.View;

class OpenCertClickListener implements View.OnClickListener {

	final AccountsView owner;

	OpenCertClickListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(View view) {

		owner.pageHost.onComplete(100112, owner);

	}

}
