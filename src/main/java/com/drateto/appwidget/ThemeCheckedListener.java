/*
 * Ties the theme radio group to the dialog's state: the white button sets theme 0 and any other
 * choice sets theme 1.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.graphics.Color;
import android.widget.RadioGroup;

class ThemeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ColorPickerDialog dialog;
	
	ThemeCheckedListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == ViewIds.color_theme_white) {
			dialog.theme = 0;
			// Choosing a theme replaces red, green and blue with white or black and keeps only
			// alpha, so 0x80123456 becomes 0x80FFFFFF here.
			dialog.color = Color.argb(Color.alpha(dialog.color), 255, 255, 255);
		} else {
			dialog.theme = 1;
			dialog.color = Color.argb(Color.alpha(dialog.color), 0, 0, 0);
		}
        dialog.updatePreview();
	}

}
