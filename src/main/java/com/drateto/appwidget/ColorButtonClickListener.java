/*
 * Opens a color picker seeded with one item's theme and color, and installs a callback that writes
 * the confirmed pick back into that item and repaints its label.
 */
package com.drateto.appwidget;

import android.view.View;
import android.widget.TextView;

class ColorButtonClickListener implements View.OnClickListener {
	
	final WidgetConfig config;
	
	final ColorItem item;
	
	final TextView label;
	
	ColorButtonClickListener(WidgetConfig config, ColorItem item, TextView label) {
		this.config = config;
		this.item = item;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		// The config object is handed over as the dialog's Context.
		ColorPickerDialog dialog = new ColorPickerDialog(config);
		dialog.setTheme(item.theme);
		dialog.setColor(item.color);
		dialog.setListener(new ColorPickCallback(this));
		
    	WidgetHelper.setDialogStyle(dialog);
	}

}
