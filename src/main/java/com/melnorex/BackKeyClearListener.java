/*
 * Clears the login dialog's account field in one keystroke. When its text contains an asterisk, a
 * delete key-down empties the field, resets the owner's accountId and displayAccount, and consumes
 * the event. Other keys, key-ups and plain text pass through.
 */
package com.melnorex;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClearListener implements View.OnKeyListener {

	final CustomLoginDialog owner;

	BackKeyClearListener(CustomLoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (owner.accountEdit.getText().toString().contains("*") && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				owner.accountEdit.setText("");
				owner.accountId = "";
				owner.displayAccount = "";
				handled = true;
			}
		}
		return handled;
	}

}
