/*
 * Copies a broadcast's WidgetSTKData array and showLine flag into its factory, but only when the
 * intent's app widget id equals the factory's. The copy replaces the factory's whole array.
 */
package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

class StkDataReceiver extends BroadcastReceiver
{
	final StkWidgetFactory factory;
	
	StkDataReceiver(StkWidgetFactory factory)
	{
		super();
		this.factory = factory;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		int id = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		
		if (factory.appWidgetId == id)
		{
			Parcelable[] datas = intent.getExtras().getParcelableArray("WidgetSTKDatas");
			
			factory.showLine = intent.getExtras().getBoolean("showLine");

			// getParcelableArray is typed Parcelable[], so a new WidgetSTKData[] is filled.
			// arraycopy checks each element and throws ArrayStoreException for any element that
			// isn't a WidgetSTKData.
			factory.stkDatas = new WidgetSTKData[datas.length];
		
			System.arraycopy(datas, 0, factory.stkDatas, 0, datas.length);
		}		
	}	
}
