/*
 * Dialog button handler that opens urls[1] in a viewing app through the config's context, then
 * passes null to the owner's sendText. The array must hold at least two entries, because only the
 * second one is read.
 */
package com.drateto.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class BrowserOpenClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	final String[] urls;
	
	BrowserOpenClickListener(AuthHandler owner, String[] urls) {
		this.owner = owner;
		this.urls = urls;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.config.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls[1])));
		owner.owner.sendText(null);
	}
}
