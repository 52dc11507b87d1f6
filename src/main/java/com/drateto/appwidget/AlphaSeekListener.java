/*
 * Keeps the picker dialog's color in step with its alpha slider: each progress change rewrites
 * only the alpha channel, then redraws the preview.
 */
package com.drateto.appwidget;

import android.graphics.Color;
import android.widget.SeekBar;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ColorPickerDialog dialog;
	
	AlphaSeekListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress becomes the alpha value directly, and red, green and blue are taken unchanged
		// from the current color.
		dialog.color = Color.argb(progress, Color.red(dialog.color), Color.green(dialog.color), Color.blue(dialog.color));
    	dialog.updatePreview();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
