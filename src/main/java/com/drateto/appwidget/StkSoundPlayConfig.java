/*
 * Configuration screen that passes 5 to WidgetConfig. Two stock selections and one color are
 * stored in a SummaryRecord, and the service is started once the record saves.
 */
package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.drateto.finance.sqlite.record.SummaryRecord;

public class StkSoundPlayConfig extends WidgetConfig {
	public StkSoundPlayConfig() {
		super(5);
	}
    
	@Override
	protected SummaryRecord getSelectedRecord() {
		DataSourceItem item1 = (DataSourceItem) getDataItems().get(0);
		DataSourceItem item2 = (DataSourceItem) getStockItems().get(0);
		// The first stock item goes into memo and the second into code, so the stock list needs at
		// least two entries. Only the first data-source item and the first color item are read.
		DataSourceItem item3 = (DataSourceItem) getStockItems().get(1);
		ColorItem colorItem = (ColorItem) getColorItems().get(0);
		SummaryRecord r = new SummaryRecord();
		r.setIndex(widgetId);
		r.setLevel(widgetType);
		r.setMemo(item2.code);
		r.setCode(item3.code);
		r.setCount(colorItem.color);
		r.setTotal(colorItem.theme);
		r.setRank(0);
		r.setName(item1.code);
		return r;
	}

	@Override
	protected void onRecordSelected(SummaryRecord record) {
		// The service start and RESULT_OK with the widget id both depend on the save succeeding.
		// The activity finishes in every case.
		if (WidgetHelper.saveWidgetRecord(this, widgetId, record)) {
			WidgetHelper.startWidgetService(StkSoundPlayConfig.this, widgetId, widgetType);

			resultCode = RESULT_OK;

			Intent resultIntent = new Intent();
			resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(resultCode, resultIntent);
		}
		finish();
	}
}
