/*
 * Completes with code 100123 unless hasSingleUserDetail is true, in which case the click is
 * ignored.
 */
package com.drateto.account;

import android.view.View;

class OpenPageClickListener implements View.OnClickListener {

	final AccountsView owner;

	OpenPageClickListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(View view) {

		if(! owner.hasSingleUserDetail()){

			owner.pageHost.onComplete(100123, owner);

		}

	}

}
