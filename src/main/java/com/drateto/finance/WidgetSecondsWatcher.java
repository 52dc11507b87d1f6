package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the widget settings as changed when the user edits the seconds field.
 */
class WidgetSecondsWatcher implements TextWatcher {

	final WidgetUpdateSettingView owner;

	WidgetSecondsWatcher(WidgetUpdateSettingView trigger) {
		owner = trigger;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.userChanged = true;
	}
}
