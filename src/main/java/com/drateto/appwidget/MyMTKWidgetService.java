package com.drateto.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Serves the rows of the group widgets' list view (stkgrouplistview); one StkWidgetFactory per
 * widget, which takes its rows from the "PassSTKDataMTK" broadcasts.
 */
public class MyMTKWidgetService extends RemoteViewsService
{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent)
	{
		return new StkWidgetFactory(getApplicationContext(), intent);
	}
}
