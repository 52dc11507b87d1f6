/*
 * On click, tries to start another app's welcome activity by its explicit package and class name.
 * If that throws, as when the app is not installed, it opens the app's store page through
 * ACTION_VIEW. If that also fails, it shows a message dialog asking the user to check that the
 * market app is installed.
 */
package com.drateto.securities.object;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenAppClickListener implements
android.content.DialogInterface.OnClickListener {

	final Activity activity;
	
	OpenAppClickListener(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			Intent i = new Intent("android.intent.action.MAIN");

			i.setClassName("com.esunbank",
					"com.esunbank.WelcomeActivity");
			activity.startActivity(i);
		} catch (Exception e) {
			try {
				Uri uri = Uri
						.parse("https://play.google.com/store/apps/details?id=com.esunbank");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} catch (Exception ee) {
				AccountFormBuilder.showMessageDialog("請確認已安裝Market APP",activity);
				ee.printStackTrace();
			}
		}
	}
}
