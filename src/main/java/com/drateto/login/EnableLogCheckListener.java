/*
 * Turns on debug output when the log checkbox in the editor dialog becomes checked.
 */
package com.drateto.login;

import android.widget.CompoundButton;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.sqlite.util.Logger;

class EnableLogCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TestServerIpEditor editor;
	EnableLogCheckListener(TestServerIpEditor spawn) {
		editor = spawn;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// This reads the checkbox field rather than isChecked; when checked, both the MobileInfo
		// debug level and the Logger level are set to 3.
		if (editor.enableLogCheckBox.isChecked()) {
			MobileInfo.getInstance().setDebug(3);
			Logger.setLogLevel(3);
		}
	}
}
