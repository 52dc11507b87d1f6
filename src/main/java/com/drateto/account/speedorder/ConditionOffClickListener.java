/*
 * Handles a click on the first of two mutually exclusive options. It stores "0" under the setting
 * key, then uses selectOption to check this option and uncheck the other one.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.CheckedTextView;

class ConditionOffClickListener implements View.OnClickListener {
	final CheckedTextView checkedView;
	final SpeedOrderSettingsView outer;
	final String key;
	final CheckedTextView otherView;

	ConditionOffClickListener(SpeedOrderSettingsView settingsView, String settingKey, CheckedTextView checkedItem, CheckedTextView otherItem) {
		outer = settingsView;
		key = settingKey;
		checkedView = checkedItem;
		otherView = otherItem;
	}

	@Override
	public void onClick(View view) {
		outer.settings.setSettingValue(key, "0");
		outer.selectOption(checkedView, otherView);
	}
}
