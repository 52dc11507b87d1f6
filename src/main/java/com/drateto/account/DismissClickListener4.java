/*
 * Closes the dialog when its button is pressed; the LoginMessageCallback owner is held but never
 * read.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {

	final LoginMessageCallback owner;

	DismissClickListener4(LoginMessageCallback owner){

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		dialogInterface.dismiss();

	}

}
