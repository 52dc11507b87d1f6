/*
 * Dialog button handler that passes the config's selected record to onRecordSelected, whichever
 * button was pressed, and does nothing when no record is selected.
 */
package com.drateto.appwidget;

import android.content.DialogInterface;

import com.drateto.finance.sqlite.record.SummaryRecord;

class SaveClickListener implements DialogInterface.OnClickListener {
	final WidgetConfig config;
	
	SaveClickListener(WidgetConfig config) {
		this.config = config;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SummaryRecord info = config.getSelectedRecord();
		if (info != null) {
			config.onRecordSelected(info);
		}
	}

}
