/*
 * Enforces the phone field's limits while typing. Text over 20 characters is cut back, and
 * inserted non-digits are removed; each case shows an error through sendObject(7, ...).
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;

class MobileInputWatcher implements TextWatcher {

    final MobileAuthPage owner;

    MobileInputWatcher(MobileAuthPage MobileAuthPageParam) {
        this.owner = MobileAuthPageParam;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String temp = s.toString();
        // Length is checked first, and the cut removes the last count characters, not necessarily
        // the inserted ones. Example: 19 digits plus a 3-character paste gives 22, so the first 19
        // characters are kept.
        if (temp.length() > 20) {
            owner.owner.sendObject(7, "長度有誤，僅接受20碼內長度!");
            owner.mobileInput.setText(temp.substring(0, temp.length() - count));
            owner.mobileInput.setSelection(temp.length() - count);
        } else if (!temp.matches("[0-9]+") && (count > 0)) {
            owner.owner.sendObject(7, "行動電話號碼輸入格式有誤,只接受半形數字!");
            owner.mobileInput.setText(temp.substring(0, start) + temp.substring(start + count));
            owner.mobileInput.setSelection(start);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
