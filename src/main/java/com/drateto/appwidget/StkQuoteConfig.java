/*
 * Configuration screen that passes 2 to WidgetConfig. When the user confirms, the selection is
 * turned into a SummaryRecord, saved for the widget id, and the widget service is started.
 */
package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.drateto.finance.sqlite.record.SummaryRecord;

public class StkQuoteConfig extends WidgetConfig {
	public StkQuoteConfig() {
		super(2);
	}

	@Override
	protected SummaryRecord getSelectedRecord() {
		// Only the first entry of each selection list is read. The record's name holds the data
		// source code, its code holds the stock code, and count and total hold the color and
		// theme.
		DataSourceItem itemStock = (DataSourceItem) getDataItems().get(0);
		DataSourceItem item2 = (DataSourceItem) getStockItems().get(0);
		ColorItem colorItem = (ColorItem) getColorItems().get(0);
		SummaryRecord r = new SummaryRecord();
		r.setIndex(widgetId);
		r.setLevel(widgetType);
		r.setCode(item2.code);
		r.setCount(colorItem.color);
		r.setTotal(colorItem.theme);
		r.setRank(0);
		r.setName(itemStock.code);
		return r;
	}

	@Override
	protected void onRecordSelected(SummaryRecord record) {
		// Only a successful save starts the service and reports RESULT_OK with the widget id.
		// finish runs either way.
		if(WidgetHelper.saveWidgetRecord(StkQuoteConfig.this, widgetId, record)) {
			WidgetHelper.startWidgetService(StkQuoteConfig.this, widgetId, widgetType);

			resultCode = RESULT_OK;

			Intent resultIntent = new Intent();
			resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(resultCode, resultIntent);
		}
		finish();
	}
}
