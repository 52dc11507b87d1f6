/*
 * Tab button handler that disables the clicked tab's button and enables all the others. It then
 * replaces the result area with the view the page builds for that tab's id.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

class TabClickListener implements View.OnClickListener {
	final AddConditionView page;
	final int index;

	TabClickListener(AddConditionView page, int index) {
		this.page = page;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Button[] buttons = page.functionButtons;
		int i = buttons.length;
		for (int j = 0; j < i; j++) {
			Button button = buttons[j];
			// Buttons are compared by reference, so only the button at index is disabled.
			if (button == this.page.functionButtons[index])
				button.setEnabled(false);
			else
				button.setEnabled(true);
		}
		// -1 is MATCH_PARENT, so the new tab view fills the result layout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				-1, -1);
		page.resultLayout.removeAllViews();
		page.resultLayout.addView(
				page.createTabView(page.tabIds[this.index]),
				params);
	}
}
