/*
 * Handles the agreement dialog's positive button by storing the second choice string as the
 * owner's auth URL and advancing its flow step.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class AgreeClickListener implements DialogInterface.OnClickListener {
	final AuthHandler outer;
	final String[] choices;
	
	AgreeClickListener(AuthHandler outer, String[] choices) {
		this.outer = outer;
		this.choices = choices;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.owner.authUrl = choices[1];
		outer.owner.flowStep = 66010;
	}
}
