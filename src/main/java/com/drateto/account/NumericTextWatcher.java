/*
 * Keeps the price field limited to a signed decimal that may still be partly typed. Any edit that
 * breaks this form is removed as soon as it is made.
 */
package com.drateto.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NumericTextWatcher implements TextWatcher {
    final OrderGoView goView;

    NumericTextWatcher(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!TextUtils.isEmpty(charSequence)) {
            // The check reads the price field's own text rather than charSequence, so this watcher
            // is meant for priceEdit.
            String text = this.goView.priceEdit.getText().toString().trim();
            // Drop the typed text when the text is no longer a (partial) signed decimal
            if (!text.matches("^[-]") && !text.matches("^[-]?\\d+") && !text.matches("^[-]?\\d+\\.") && !text.matches("^[-]?\\d+(\\.\\d+)?$")) {
                // For an insertion (count > 0), the inserted range is removed; otherwise the last
                // character is dropped. Example: typing "a" after "12.5" gives start 4 and count
                // 1, and removing characters 4 to 5 leaves "12.5".
                int from = count > 0 ? start : charSequence.length() - 1;
                int to = count > 0 ? start + count : charSequence.length();
                // setText calls this watcher again with the shortened text, which is then checked
                // in the same way.
                this.goView.priceEdit.setText(TextUtils.concat(charSequence.subSequence(0, from), charSequence.subSequence(to, charSequence.length())));
                // The cursor goes to the end because the old position may be past the new text.
                this.goView.priceEdit.setSelection(this.goView.priceEdit.getText().toString().length());
            }
        }
    }
}
