/*
 * Dialog button handler that calls finish on the config, whichever button index was pressed.
 */
package com.drateto.appwidget;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final WidgetConfig config;
	
	FinishClickListener(WidgetConfig config) {
		this.config = config;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		config.finish();
	}

}
