/*
 * Reports the dialog's current theme and color to its listener when one is set, then closes the
 * dialog in either case.
 */
package com.drateto.appwidget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ColorPickerDialog dialog;
	
	ConfirmClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onColorSelected(dialog.theme, dialog.color);
		}
		
		dialog.dismiss();
	}

}
