/*
 * After every change to the text it watches, checks only the last character. If that character is
 * outside the single-byte range or is a CJK ideograph, it shows a format error and clears the
 * password field.
 */
package com.drateto.securities.phone.login;

import android.text.Editable;
import android.text.TextWatcher;

class InputFormatWatcher implements TextWatcher {
    final LoginDialogHelper owner;

    InputFormatWatcher(LoginDialogHelper owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable editable) {}
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {}

    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Only the final character is tested, so earlier characters are never re-examined.
        if (cs.toString().length() > 0) {
            String lastChar = cs.toString().substring(cs.toString().length()-1, cs.toString().length());
            boolean showError = false;

            // The first pattern matches any character above U+00FF. The second matches U+4E00 to
            // U+9FA5, which the first already covers.
            if (lastChar.matches("[^\\x00-\\xff]") || lastChar.matches("[\\u4e00-\\u9fa5]+"))
                showError = true;
                if(showError == true) {
                    owner.loginHelper.showMessage("輸入格式有誤,請重新輸入!");
                    // Clearing the field fires this watcher again with empty text, which the
                    // length check skips.
                    owner.passwordEdit.setText("");
                    owner.passwordEdit.setSelection(0);
                }
        }
    }
}
