/*
 * Opens a time picker that starts at the time in the edit field. The time chosen is written back
 * to the field by a TimeSetListener.
 */
package com.drateto.account;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

class TimePickerClickListener implements View.OnClickListener {
    final EditText editText;
    final AccountOrderPage orderPage;

    TimePickerClickListener(AccountOrderPage accountOrderPage, EditText editText) {
        this.orderPage = accountOrderPage;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // The text must be "hours:minutes". A missing colon or a non-number part throws an
        // exception before any dialog appears.
        String[] split = this.editText.getText().toString().split(":");
        // The false flag sets the picker to 12-hour (AM/PM) display. The result is still written
        // in 24-hour form.
        new TimePickerDialog(this.orderPage.tradeContext.getActivity(), new TimeSetListener(this), Integer.parseInt(split[0]), Integer.parseInt(split[1]), false).show();
    }
}
