/*
 * Runs one of four help actions, chosen by the action code fixed at construction. Code 0 asks for
 * confirmation before dialing the voice-order line. Code 1 opens the mobile web page in a browser.
 * Code 2 launches one companion app and any other code launches a second app; each falls back to
 * that app's store page when it cannot be launched.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HelpLinkClickListener implements View.OnClickListener {
	final LoginDialogHelper owner;
	final int action;

	HelpLinkClickListener(LoginDialogHelper owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	public void onClick(View view) {
		Intent intent;
		switch (action) {
		case 0: {
			// Dialing happens only in the positive listener, after the user confirms.
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setTitle("外撥確認");
			builder.setMessage("確認是否撥打『語音下單專線』\n(02)7654321");
			builder.setPositiveButton("確定", new CallPositiveListener(this));
			builder.setNegativeButton("取消", new CallCancelListener(this));
			builder.show();
			break;
		}
		case 1:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.securities.example/mobile/index.html"));
			owner.activity.startActivity(intent);
			break;
		case 2:
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity; that null selects the store-page fallback.
			intent = owner.activity.getPackageManager().getLaunchIntentForPackage("com.drateto.android.hncb");
			if (null == intent) {
				System.gc();
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drateto.android.hncb"));
				owner.activity.startActivity(intent);
			} else {
				owner.activity.startActivity(intent);
			}
			break;
		// Any code other than 0, 1 or 2, negatives included, ends up here.
		default:
			intent = owner.activity.getPackageManager().getLaunchIntentForPackage("com.scin.myecover");
			if (null == intent) {
				System.gc();
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scin.myecover"));
				owner.activity.startActivity(intent);
			} else {
				owner.activity.startActivity(intent);
			}
			break;
		}
	}
}
