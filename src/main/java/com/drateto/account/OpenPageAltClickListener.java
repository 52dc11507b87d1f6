/*
 * Completes with code 100132 only when the view lacks a single user detail; otherwise the tap does
 * nothing.
 */
package com.drateto.account;

import android.view.View;

class OpenPageAltClickListener implements View.OnClickListener {

	final AccountsView owner;

	OpenPageAltClickListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(View view) {

		if(! owner.hasSingleUserDetail()){

			owner.pageHost.onComplete(100132, owner);

		}

	}

}
