/*
 * Positive button of the service-line call confirmation. It opens the dialer with the service
 * number filled in, through the activity reached via the parent handler's owner.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPositiveListener implements android.content.DialogInterface.OnClickListener {
	final ServiceDialogClickListener parent;

	DialPositiveListener(ServiceDialogClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL does not place the call itself, so no call permission is required.
		Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0212345678"));
		parent.owner.activity.startActivity(call);
	}
}
