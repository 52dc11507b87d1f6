/*
 * Removes any non-digit text as it is typed into the confirmation-code field and shows an error
 * through sendObject(7, ...).
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmCodeWatcher implements TextWatcher {

    final MobileAuthPage owner;

    ConfirmCodeWatcher(MobileAuthPage MobileAuthPageParam) {
        this.owner = MobileAuthPageParam;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String temp = s.toString();
        // count > 0 limits this to insertions, so deleting down to an empty field, which fails the
        // pattern, raises no error. Example: typing "a" after "12" gives start 2 and count 1, the
        // text is set back to "12", and the cursor goes to 2.
        if (!temp.matches("[0-9]+") && (count > 0)) {
            owner.owner.sendObject(7, "認證碼輸入格式有誤,只接受半形數字!");
            owner.confirmInput.setText(temp.substring(0, start) + temp.substring(start + count));
            owner.confirmInput.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
