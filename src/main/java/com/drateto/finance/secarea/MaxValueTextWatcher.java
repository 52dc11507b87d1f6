/*
 * Text watcher that keeps a page-number field from going above the report's pageTotal; only
 * onTextChanged acts.
 */
package com.drateto.finance.secarea;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;

class MaxValueTextWatcher implements TextWatcher {
    final EditText input;
    final PageJumpListener owner;

    MaxValueTextWatcher(PageJumpListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // BigInteger compares input too long for int or long. Example: with pageTotal 12, typing
        // "15" resets the text to "12"; that reset fires this method again, but 12 is not greater,
        // so it stops.
        String temp = String.valueOf(s);
        // Clamp the entered page number to the last page
        if (!temp.equals("") && new BigInteger(temp).compareTo(BigInteger.valueOf(this.owner.owner.pageTotal)) > 0) {
            this.input.setText(String.valueOf(this.owner.owner.pageTotal));
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
