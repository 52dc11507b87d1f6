/*
 * Key listener on the account field. Pressing delete while the field shows a masked value
 * (containing an asterisk) clears the whole field, so masked text is never partly edited.
 */
package com.drateto.securities.phone.login;

class PwdKeyListener implements android.view.View.OnKeyListener {
	final LoginDialogHelper owner;

	PwdKeyListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public boolean onKey(android.view.View view, int keyCode, android.view.KeyEvent keyEvent) {
		// deleting from a masked account clears the whole field
		if(keyCode == android.view.KeyEvent.KEYCODE_DEL && owner.accountEdit.getText().toString().indexOf("*") >= 0) owner.accountEdit.setText("");
		// Returning false lets normal delete handling go on against the field that is now empty.
		return false;
	}}
