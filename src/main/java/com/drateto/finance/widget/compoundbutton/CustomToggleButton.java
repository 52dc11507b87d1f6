/*
 * Radio-style button with no check mark, centered single-line ellipsized text and a minimum height
 * scaled to the display. Its toggle can only turn it on, and it reports each new width to a size
 * listener.
 */
package com.drateto.finance.widget.compoundbutton;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RadioButton;

public class CustomToggleButton extends RadioButton {
	public ToggleSizeListener sizeListener;
	
	public CustomToggleButton(Context context) {
		this(context, null);
	}

	public CustomToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.style.Widget_Button);
	}

	public CustomToggleButton(Context contextCompat, AttributeSet attrs, int style) {
		super(contextCompat, attrs, style);

		setButtonDrawable(android.R.color.transparent);
		setPadding(5, 5, 5, 5);
		setGravity(Gravity.CENTER);
		setMinimumHeight(scaledSize(40));
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
		setClickable(true);
	}

	@Override
	public void toggle() {
		// A click never unchecks the button; unchecking comes only from setChecked.
		if(!isChecked())
			super.toggle();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		notifySizeChanged(w);
	}

	private void notifySizeChanged(int w) {
		// A listener must be set before the first size change; the group sets one in addView.
		sizeListener.onToggleSizeChanged(this, w);
	}
	
	public void setOnToggleButtonSizeChanged(ToggleSizeListener listener) {
		this.sizeListener = listener;
	}

	protected int scaledSize(int base) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();

		// Returns base when height plus 24 equals 480, else base × height / 480; a height of 960
		// turns 40 into 80.
		int val = disp.getHeight();
		if(val + 24 == 480)
		return base;
		else
		return base * val / 480;
	}
}
