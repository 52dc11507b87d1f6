/*
 * Radio-group handler that keeps one of two buttons checked and writes the matching password type
 * to the helper.
 */
package com.drateto.securities.phone.login;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/*
 * OnCheckedChangeListener that toggles the two radio buttons and records the chosen type
 */
class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final LoginDialogHelper owner;
	final RadioButton firstRadio;
	final RadioButton secondRadio;
	
	RadioCheckedListener(LoginDialogHelper owner, RadioButton radio1, RadioButton radio2) {
		this.owner = owner;
		this.firstRadio = radio1;
		this.secondRadio = radio2;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only checked IDs 0 and 1 are handled: 0 picks the first button and type S, 1 picks the
		// second and type F. Any other ID changes nothing, so the buttons must carry those IDs.
		switch (checkedId) {
		case 0:
			firstRadio.setChecked(true);
			secondRadio.setChecked(false);
			owner.passwordType = "S";
			break;
		case 1:
			firstRadio.setChecked(false);
			secondRadio.setChecked(true);
			owner.passwordType = "F";
			break;
		}
	}
}
