/*
 * Positive-button handler of the start-time picker. It writes the picked value into the field the
 * picker was opened for, then recomputes the batch totals so they see it.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class NumberPickedListener implements DialogInterface.OnClickListener {
    final StartTimePickClickListener parent;
    final NumberPicker picker;

    NumberPickedListener(StartTimePickClickListener parent, NumberPicker picker) {
        this.parent = parent;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.editText.setText(String.valueOf(this.picker.getValue()));
        this.parent.orderPage.updateBatchTotals();
    }
}
