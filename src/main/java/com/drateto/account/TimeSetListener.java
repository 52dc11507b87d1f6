/*
 * Writes a chosen time into the field of the owning click listener as zero-padded 24-hour "HH:mm".
 * This is the same form the listener splits on ":" when it opens the picker again.
 */
package com.drateto.account;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerClickListener clickListener;

    TimeSetListener(TimePickerClickListener timePickerClickListener) {
        this.clickListener = timePickerClickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // The year, month and day values are fixed, and only the hour and minute appear in the
        // formatted text.
        calendar.set(1, 2, 5, hourOfDay, minute);
        // For example, 9 hours and 5 minutes is written as "09:05".
        this.clickListener.editText.setText(new SimpleDateFormat("HH:mm", Locale.TAIWAN).format(calendar.getTime()));
    }
}
