/*
 * Closes the color picker on click without calling its listener, so no selection is reported.
 */
package com.drateto.appwidget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ColorPickerDialog dialog;
	
	CancelClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
