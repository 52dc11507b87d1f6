/*
 * Modal color picker that edits a theme number and an ARGB color, both package fields shared with
 * its listener classes. Callers set theme, color and listener before showing it; onCreate builds
 * the views from those values and then attaches the theme, alpha, confirm and cancel handlers.
 * Each edit handler changes the fields and calls updatePreview to redraw the hex text and swatch,
 * and confirm hands the final pair to the listener.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialog extends Dialog {
	
	/**
	 * May stay null, in which case confirming only closes the dialog.
	 */
	ColorSelectListener listener;
	
	/**
	 * 0 selects the white radio button and white outline; any other value selects black.
	 */
	int theme;
	
	/**
	 * Full ARGB value; its alpha byte seeds the slider and its RGB part is overwritten when the
	 * theme changes.
	 */
	int color;

	private Context context;
	
	public ColorPickerDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setListener(ColorSelectListener listener) {
		this.listener = listener;
	}
	
	public void setTheme(int theme) {
		this.theme = theme;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.appwidget_color_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		// Runs after setContentView so the preview views it looks up exist.
		updatePreview();
		
		// The radio states and slider position are set before their listeners are attached, so
		// setting up the dialog does not itself rewrite color or trigger a redraw.
		if (theme == 0) {
			((RadioButton) findViewById(ViewIds.color_theme_white)).setChecked(true);
			((RadioButton) findViewById(ViewIds.color_theme_black)).setChecked(false);
		} else {
			((RadioButton) findViewById(ViewIds.color_theme_white)).setChecked(false);
			((RadioButton) findViewById(ViewIds.color_theme_black)).setChecked(true);
		}
		((RadioGroup) findViewById(ViewIds.color_theme)).setOnCheckedChangeListener(new ThemeCheckedListener(this));
		
		((SeekBar) findViewById(ViewIds.color_alpha)).setProgress(Color.alpha(color));
		((SeekBar) findViewById(ViewIds.color_alpha)).setOnSeekBarChangeListener(new AlphaSeekListener(this));
		
		((Button) findViewById(ViewIds.okButton)).setOnClickListener(new ConfirmClickListener(this));
		
		((Button) findViewById(ViewIds.cancelButton)).setOnClickListener(new CancelClickListener(this));
	}
	
	/**
	 * Shows color as eight uppercase hex digits and paints the swatch with it, outlined according
	 * to the theme.
	 */
	final void updatePreview() {
		// Padded to eight digits, so 0x05FFFFFF shows as "#05FFFFFF".
		String rgb = String.format("#%08X", color);
		
		((TextView) findViewById(ViewIds.color_text)).setText(rgb);
		
        // mutate() keeps this swatch's color changes from reaching other views that share the same
        // background drawable.
        GradientDrawable item = (GradientDrawable) ((TextView) findViewById(ViewIds.color_rect)).getBackground().mutate();
        item.setColor(color);
        // Drawable alpha is reset to full so transparency comes only from the alpha channel inside
        // color.
        item.setAlpha(255);
        item.setStroke(2, theme == 1 ? Color.WHITE: Color.BLACK);
        
        item.invalidateSelf();
	}
	
}
