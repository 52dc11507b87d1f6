/*
 * Negative-button handler of callApp's switch prompt; it does nothing, and the AlertDialog closes
 * itself on the button press.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CallAppCancelClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;

	CallAppCancelClickListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
