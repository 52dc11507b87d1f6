/*
 * Confirm-button listener for showAppSwitchMessage. It maps the switch code to a target package
 * and its Google Play page and passes both to AppSwitchDialogs.openApp, which launches the app or
 * opens the store page.
 */
package com.drateto.securities.utility;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 依switchCode開啟對應的app
 */
final class SwitchAppClickListener implements DialogInterface.OnClickListener
{
	final String switchCode;
	final Context context;

	SwitchAppClickListener(final String switchCode, final Context context)
	{
		this.switchCode = switchCode;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		// Codes A to D each map to a fixed package whose store URL is that same package's details
		// page. Any other code does nothing, so the dialog just closes, and a null code throws
		// here.
		if(switchCode.equals("A"))
		{
			String packageName = "com.willmobile.mobilebank.skb";
			String urlInMarket = "https://play.google.com/store/apps/details?id=com.willmobile.mobilebank.skb";
			AppSwitchDialogs.openApp(context, packageName, urlInMarket);
		}
		else if(switchCode.equals("B"))
		{
			String packageName = "com.willmobile.mobilebank.skbbank";
			String urlInMarket = "https://play.google.com/store/apps/details?id=com.willmobile.mobilebank.skbbank"; 
			AppSwitchDialogs.openApp(context, packageName, urlInMarket);
		}
		else if(switchCode.equals("C"))
		{
			String packageName = "com.aiweb.masterlink.activity";
			String urlInMarket = "https://play.google.com/store/apps/details?id=com.aiweb.masterlink.activity"; 
			AppSwitchDialogs.openApp(context, packageName, urlInMarket);
		}
		else if(switchCode.equals("D"))
		{
			String packageName = "com.willmobile.mobilebank.sklclimb";
			String urlInMarket = "https://play.google.com/store/apps/details?id=com.willmobile.mobilebank.sklclimb"; 
			AppSwitchDialogs.openApp(context, packageName, urlInMarket);
		}
	}
}
