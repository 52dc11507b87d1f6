/*
 * Applies a confirmed pick to the clicked button's item, then repaints that button's label with
 * the item's fill and outline.
 */
package com.drateto.appwidget;

import android.graphics.drawable.GradientDrawable;

class ColorPickCallback implements ColorSelectListener {
	final ColorButtonClickListener parent;
	
	ColorPickCallback(ColorButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onColorSelected(int theme, int color) {
		parent.item.update(theme, color);
		
        // mutate() gives this label its own drawable state, so recoloring it leaves other views
        // that share the background untouched; the background must be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) parent.label.getBackground().mutate();
        drawable.setColor(parent.item.color);
        drawable.setStroke(parent.item.strokeWidth, parent.item.strokeColor);
        
        parent.label.setBackgroundDrawable(drawable);
	}
	
}
