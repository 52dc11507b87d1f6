package com.drateto.securities.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of an app that is not installed yet, so the switch can be tried again
 * after installing it.
 */
final class DelayedRetry implements DialogInterface.OnClickListener
{
	final Context context;
	final String urlInMarket;

	DelayedRetry(Context context, String urlInMarket)
	{
		this.context = context;
		this.urlInMarket = urlInMarket;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInMarket));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
