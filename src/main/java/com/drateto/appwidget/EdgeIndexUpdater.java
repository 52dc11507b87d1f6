package com.drateto.appwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that WidgetHelper names for widget type 4. No provider in the program creates a type 4
 * widget, so it has no work of its own.
 */
public class EdgeIndexUpdater extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
