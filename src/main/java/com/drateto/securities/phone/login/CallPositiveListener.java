/*
 * Positive button of the voice-order call confirmation. It opens the phone dialer with the fixed
 * number filled in, using the activity held by the help-link handler.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPositiveListener implements android.content.DialogInterface.OnClickListener {
	final HelpLinkClickListener parent;

	CallPositiveListener(HelpLinkClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL only fills in the dialer and needs no call permission; the user still places
		// the call.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:027654321"));
		parent.owner.activity.startActivity(call);
	}
}
