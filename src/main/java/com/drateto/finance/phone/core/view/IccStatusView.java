/*
 * Shows a status code as an icon, optionally followed by yellow text, in a horizontal row. The
 * constructor trims a comma-separated value and calls buildIcons. buildIcons turns the first part
 * into an image chosen from codes A to J, and the second part, if present, into a label. Each icon
 * gets a ShowHelpClickListener bound to this view.
 */
package com.drateto.finance.phone.core.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.DrawableResources;

class IccStatusView extends LinearLayout {
	final QuoteListAdapter owner;

	private String iconCodes;

	/**
	 * Builds new icon params on every call, so this view always reports wrap-content, left and
	 * center-vertical params, whatever setLayoutParams stored.
	 */
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return createIconParams();
	}

	public IccStatusView(QuoteListAdapter owner, String value) {
		super(owner.context);

		this.owner = owner;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.iconCodes = value.trim();

		this.buildIcons();
	}

	public void buildIcons() {
		// Example: "C,abc" gives icon C followed by the text "abc"; a value with no comma gives
		// only the icon. Parts after the second are ignored. Calling this again appends further
		// views.
		String[] params = iconCodes.split(",");
		ImageView ico = this.createIconView(params[0]);
		this.addView(ico, createIconParams());

		if (params.length > 1) {
			TextView text = this.createTextView(params[1]);
			this.addView(text, createTextParams());
		}
	}

	private ImageView createIconView(String value) {
		ImageView icon = new ImageView(owner.context);
		icon.setPadding(5, 5, 5, 5);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// Any code other than A to J leaves the image empty, but the view still takes padding and
		// the click listener.
		if (value.equals("A"))
			icon.setImageResource(DrawableResources.icon_icc_a);
		else if (value.equals("B"))
			icon.setImageResource(DrawableResources.icon_icc_b);
		else if (value.equals("C")) 
			icon.setImageResource(DrawableResources.icon_icc_c);
		else if (value.equals("D")) 
			icon.setImageResource(DrawableResources.icon_icc_d);
		else if (value.equals("E")) 
			icon.setImageResource(DrawableResources.icon_icc_e);
		else if (value.equals("F")) 
			icon.setImageResource(DrawableResources.icon_icc_f);
		else if (value.equals("G")) 
			icon.setImageResource(DrawableResources.icon_icc_g);
		else if (value.equals("H")) 
			icon.setImageResource(DrawableResources.icon_icc_h);
		else if (value.equals("I")) 
			icon.setImageResource(DrawableResources.icon_icc_i);
		else if (value.equals("J")) 
			icon.setImageResource(DrawableResources.icon_icc_j);
		
		icon.setOnClickListener(new ShowHelpClickListener(this));
		return icon;
	}

	private TextView createTextView(String value) {
		TextView text = new TextView(this.owner.context);
		text.setTextColor(Color.YELLOW);
		// Base size 14 is scaled for the screen by UIFace and applied in pixels.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.scaleByScreen(owner.context, 14));
		text.setText(value);
		text.setFocusableInTouchMode(true);
		return text;
	}

	public LinearLayout.LayoutParams createIconParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		return params;
	}

	public LinearLayout.LayoutParams createTextParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.leftMargin = 2;
		return params;
	}
}
