/*
 * Checkbox handler that switches the password field between shown and masked text by resetting its
 * input type.
 */
package com.drateto.securities.phone.login;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

/*
 * OnCheckedChangeListener that shows or hides the password text, keeping the cursor position
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final LoginDialogHelper owner;
	PasswordVisibilityListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The cursor is saved before the input type changes and set back afterward, so a cursor
		// after the third character stays there in both modes.
		int pos = owner.passwordEdit.getSelectionStart();
		if (isChecked) {
			// When checked, the text is shown; when unchecked, it is masked. Both modes keep the
			// text class and the normal variation.
			owner.passwordEdit.setInputType(
				EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				| EditorInfo.TYPE_TEXT_VARIATION_NORMAL);
		} else {
			owner.passwordEdit.setInputType(
				EditorInfo.TYPE_CLASS_TEXT
			    | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
			    | EditorInfo.TYPE_TEXT_VARIATION_NORMAL);
		}
		owner.passwordEdit.setSelection(pos);
	}
}
