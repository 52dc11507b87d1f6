/*
 * Formats the unit field with thousands separators and caps its value at 9999999. The order view's
 * estimated amount is updated before and after the text is reformatted.
 */
package com.drateto.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class ThousandsSeparatorWatcher implements TextWatcher {
    final OrderGoView goView;

    ThousandsSeparatorWatcher(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.goView.updateEstimatedAmount();
        if (!TextUtils.isEmpty(editable.toString())) {
            // The watcher removes itself before calling setText so that the change does not call
            // it again. Every path through this block adds it back.
            this.goView.unitEdit.removeTextChangedListener(this);
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setGroupingUsed(true);
            String text = editable.toString();
            String digits = text.replaceAll(",", "");
            try {
                // Example: "12,345,678" becomes "12345678", which is more than 9999999, so it is
                // capped and shown as "9,999,999".
                if (Integer.parseInt(digits) > 9999999) {
                    digits = "9999999";
                }
            } catch (NumberFormatException e) {
                // Text with non-digits, such as "1.5", is left as typed. An all-digit value too
                // large for an int is also capped.
                if (!digits.matches("\\d+")) {
                    this.goView.unitEdit.addTextChangedListener(this);
                    return;
                }
                digits = "9999999";
            }
            // With default grouping in a comma locale, "12345" is formatted as "12,345".
            String format = decimalFormat.format(Double.parseDouble(digits.replaceAll(",", "")));
            int selectionStart = this.goView.unitEdit.getSelectionStart();
            this.goView.unitEdit.setText(format);
            // The old cursor offset is kept but limited to the new length, because removing digits
            // can make the text shorter.
            if (selectionStart > this.goView.unitEdit.length()) {
                selectionStart = this.goView.unitEdit.length();
            }
            this.goView.unitEdit.setSelection(selectionStart);
            this.goView.updateEstimatedAmount();
            this.goView.unitEdit.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
