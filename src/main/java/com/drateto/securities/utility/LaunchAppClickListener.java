/*
 * Confirm-button listener that starts a launch intent resolved before the dialog opened, first
 * adding the extra APSOURCE set to cloud, as openApp does.
 */
package com.drateto.securities.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LaunchAppClickListener implements DialogInterface.OnClickListener
{
	final Context context;
	final Intent intent;

	LaunchAppClickListener(Intent intent, Context context)
	{
		this.intent = intent;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		// 包含ap 來源
		intent.putExtra("APSOURCE", "cloud");

		// 切換至目標app
		context.startActivity(intent);
	}
}
