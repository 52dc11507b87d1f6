package com.drateto.account;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final AccountsView owner;

	CloseClickListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(View view) {

		owner.pageHost.onComplete(100002, null);

	}

}
