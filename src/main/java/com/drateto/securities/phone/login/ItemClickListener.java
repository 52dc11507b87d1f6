/*
 * Opens the URL at the index fixed at construction through the owner's openTarget, passing the
 * login dialog along. The index must lie within the array.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {
	final LoginDialogHelper owner;
	final String[] urls;
	final int index;

	ItemClickListener(LoginDialogHelper owner, String[] urls, int index) {
		this.owner = owner;
		this.urls = urls;
		this.index = index;
	}

	public void onClick(View view) {
		owner.openTarget(urls[index], owner.loginDialog);
	}
}
