package com.drateto.auth;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system settings screen and prints any launch failure. The finally block still passes
 * null to the owner's sendText, even when the launch throws.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	
	SettingsClickListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			owner.owner.config.context.startActivity(new Intent("android.settings.SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.owner.sendText(null);
		}
	}
}
