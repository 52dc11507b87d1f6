/*
 * RelativeLayout that adds the inflated slidemenu layout as a child once XML inflation ends, and
 * keeps the previous and next click listeners that callers set.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SlideMenu extends RelativeLayout {

	View.OnClickListener previousListener = null;
	View.OnClickListener nextListener = null;

	public SlideMenu(Context context) {
		super(context);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		// Runs after the XML children already exist, so the menu is added after them; each later
		// inflateMenu call adds another copy.
		inflateMenu();
	}

	public void inflateMenu() {

		View newMenu = View.inflate(getContext(), LayoutIds.slidemenu, null);

		if (newMenu != null) {

			super.addView(newMenu);
		}

	}

	public void setPreviousListener(OnClickListener listener) {
		previousListener = listener;
	}

	public void setNextListener(OnClickListener listener) {
		nextListener = listener;
	}
}
