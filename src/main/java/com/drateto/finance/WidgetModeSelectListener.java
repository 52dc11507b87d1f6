/*
 * Reacts to the refresh-mode spinner of WidgetUpdateSettingView. A Spinner reports its initial
 * selection once the listener is attached, so the first call only sets spinnerReady. Later calls
 * mark userChanged and hide the interval input for manual mode (position 0) or show it otherwise.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

class WidgetModeSelectListener implements AdapterView.OnItemSelectedListener {
	final WidgetUpdateSettingView owner;

	WidgetModeSelectListener(WidgetUpdateSettingView trigger) {
		owner = trigger;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {

		if (true == owner.spinnerReady) {
			// Selection made by the user
			owner.userChanged = true;
			owner.manualRefresh = position == 0;
			if (true == owner.manualRefresh) {
				owner.intervalLayout.setVisibility(View.GONE);
			} else {
				owner.intervalLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// The first call comes from the initial selection
			owner.spinnerReady = true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
