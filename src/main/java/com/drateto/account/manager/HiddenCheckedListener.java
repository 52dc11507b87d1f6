/*
 * Reacts to a row's hide checkbox, taking the row index from the tag the adapter set on it.
 * Checking the box asks canHide whether the tab would be left with no shown row. If so, the box is
 * unchecked again and drawn as shown; otherwise it is drawn as hidden. Every outcome writes the
 * same state to hiddenFlags and to field 2 of sequenceRows, so the saved rows match the screen.
 */
package com.drateto.account.manager;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.drateto.resources.DrawableIds;

class HiddenCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SequenceListAdapter adapter;

	HiddenCheckedListener(SequenceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int position = (Integer) buttonView.getTag();
		if (buttonView.isChecked()) {
			if (adapter.page.canHide(position)) {
				// setChecked(false) triggers this listener again with the box unchecked, which
				// runs the else branch and writes the shown state once more.
				buttonView.setChecked(false);
				buttonView.setButtonDrawable(DrawableIds.checkbox_off);
				buttonView.setText("顯示");
				buttonView.setTextColor(Color.GREEN);
				if (adapter.page.hiddenFlags[adapter.page.currentTab] != null) {
					adapter.page.hiddenFlags[adapter.page.currentTab][position] = false;
					adapter.page.sequenceRows[adapter.page.currentTab][position][2] = "N";
				}
			} else {
				buttonView.setButtonDrawable(DrawableIds.checkbox_on);
				buttonView.setText("隱藏");
				buttonView.setTextColor(Color.RED);
				if (adapter.page.hiddenFlags[adapter.page.currentTab] != null) {
					adapter.page.hiddenFlags[adapter.page.currentTab][position] = true;
					adapter.page.sequenceRows[adapter.page.currentTab][position][2] = "Y";
				}
			}
		} else {
			buttonView.setButtonDrawable(DrawableIds.checkbox_off);
			buttonView.setText("顯示");
			buttonView.setTextColor(Color.GREEN);
			if (adapter.page.hiddenFlags[adapter.page.currentTab] != null) {
				adapter.page.hiddenFlags[adapter.page.currentTab][position] = false;
				adapter.page.sequenceRows[adapter.page.currentTab][position][2] = "N";
			}
		}
	}
}
