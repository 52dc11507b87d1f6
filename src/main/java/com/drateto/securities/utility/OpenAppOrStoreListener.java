/*
 * Confirm-button listener for showSwitchDialog. At click time it resolves the package's launch
 * intent and starts it, or opens the package's Google Play page when there is none. Both intents
 * are started as new tasks.
 */
package com.drateto.securities.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 切換至目標app，若尚未安裝則開啟google play
 */
final class OpenAppOrStoreListener implements DialogInterface.OnClickListener
{
	final Context context;
	final String packageName;
	final boolean withExtras;
	final String id;
	final String key;

	OpenAppOrStoreListener(final Context context, final String packageName, 
			final boolean withExtras, final String id, final String key)
	{
		this.context = context;
		this.packageName = packageName;
		this.withExtras = withExtras;
		this.id = id;
		this.key = key;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		Intent intent =context.getPackageManager().getLaunchIntentForPackage(packageName);

		// With no launch intent, the package name becomes the id query parameter of the Play store
		// details address.
		if(intent == null)
		{
			//進入google play 下載該app
			System.gc(); 
			Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)); 
			googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(googlePlayIntent);
		}
		else
		{
			// showSwitchConfirm passes empty id and key, so real values come only from
			// showSwitchDialog callers with withArgs true.
			if(withExtras)
			{
				intent.putExtra("id", id);
				intent.putExtra("key", key);
			}

			// setFlags replaces any flags already on the launch intent rather than adding to them,
			// leaving only FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// 切換至目標app
			context.startActivity(intent);
		}
    }
}
