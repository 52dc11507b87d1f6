/*
 * Clamps the number in an EditText as it is typed: a leading zero turns the text into "1", and a
 * value above maxValue is replaced by maxValue.
 */
package com.drateto.finance;

import android.text.Editable;
import android.widget.EditText;

import java.math.BigInteger;

class MaxValueTextWatcher implements android.text.TextWatcher {

    private final OrderSetupView owner;
    private final EditText editText;
    private final Integer maxValue;

    MaxValueTextWatcher(OrderSetupView activity, EditText text, Integer intMax) {
        owner = activity;
        editText = text;
        maxValue = intMax;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!editText.getText().toString().equals("")) {
            // Only the first character is parsed, so it must be a digit; for example "05" becomes
            // "1".
            int num = Integer.parseInt(String.valueOf(editText.getText().charAt(0)));
            if (num == 0) {
                editText.setText("1");
            } else if (new BigInteger(editText.getText().toString()).compareTo(BigInteger.valueOf(maxValue)) > 0) {
                editText.setText(maxValue.toString());
            }
        }
    }
}
