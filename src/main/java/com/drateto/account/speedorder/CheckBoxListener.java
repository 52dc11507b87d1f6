/*
 * Saves a check box's new checked state as a Boolean under its fixed preference key each time the
 * box toggles. It writes through the settings object of the owning settings view.
 */
package com.drateto.account.speedorder;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	final CheckBox checkBox;
	final SpeedOrderSettingsView outer;
	final String key;

	CheckBoxListener(SpeedOrderSettingsView settingsView, CheckBox box, String settingKey) {
		outer = settingsView;
		checkBox = box;
		key = settingKey;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		checkBox.setChecked(isChecked);
		outer.settings.savePreference2(key, Boolean.valueOf(isChecked), Boolean.class.getName());
	}
}
