/*
 * Watches the account field. If the user edits the masked display, it restores the real account id
 * for editing and drops the stored masked pair. Otherwise it rejects a final character that is
 * non-single-byte or a CJK ideograph by clearing the field.
 */
package com.drateto.securities.phone.login;

import android.text.Editable;
import android.text.TextWatcher;

class PwdTextWatcher implements TextWatcher {
	final LoginDialogHelper owner;

	PwdTextWatcher(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable editable) {}
	public void beforeTextChanged(CharSequence cs, int start, int count, int after) {}

	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// skip the change caused by restoring the unmasked account below
		if(owner.tryEnabled) {
			owner.tryEnabled = false;
			return;
		}
		String str = cs.toString();
		// Writing back the exact masked value matches displayAccount and leaves it alone. Adding a
		// character to that value makes it differ, so the real id returns with the cursor at its
		// end.
		if(owner.accountId != null && owner.accountId.length() > 0 && str.indexOf("*") >= 0 && !owner.displayAccount.equals(str.trim().toUpperCase())) {
			owner.tryEnabled = true;
			owner.accountEdit.setText(owner.accountId);
			owner.accountEdit.setSelection(owner.accountId.length());
			// With accountId null, the next change takes the format-check branch, and the
			// fingerprint focus check finds no account.
			owner.accountId = null;
			owner.displayAccount = "";
		} else if (str.length() > 0) {
            String lastChar = str.substring(str.length()-1, str.length());
            if(lastChar.matches("[^\\x00-\\xff]") || lastChar.matches("[\\u4e00-\\u9fa5]+")) {
                owner.loginHelper.showMessage("輸入格式有誤,請重新輸入!");
                owner.accountEdit.setText("");
                owner.accountEdit.setSelection(0);
            }
        }
	}
}
