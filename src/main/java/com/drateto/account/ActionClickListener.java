/*
 * Passes every click on to the view's page host as onComplete with code 100112 and the
 * AccountsView itself.
 */
package com.drateto.account;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    ActionClickListener(AccountsView accountsview) {
        owner = accountsview;
    }

    final AccountsView owner;
	@Override
	public void onClick(View view) {
		owner.pageHost.onComplete(100112, owner);
	}		
}
