package com.drateto.appwidget;

/**
 * Told which source row the user picked in WidgetDataSourceDialog.
 */
public interface DataSourceCallback
{
	void onSourceSelected(String code, String label);
}
