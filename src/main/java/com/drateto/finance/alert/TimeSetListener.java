/*
 * Writes the picked time as zero-padded HH:mm on the page's value button and stores the same text
 * in pendingCode.
 */
package com.drateto.finance.alert;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener{

    final StockAlertPage outer;

    TimeSetListener(StockAlertPage outer) {
        this.outer = outer;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hour, minuteStr;
        // Values below 10 get a leading zero, so 9:05 becomes "09:05", while 14:30 stays "14:30".
        if(hourOfDay >= 10) {
            hour = String.valueOf(hourOfDay);
        }
        else {
            hour = "0" + String.valueOf(hourOfDay);
        }

        if(minute >= 10) {
            minuteStr = String.valueOf(minute);
        }
        else {
            minuteStr = "0" + String.valueOf(minute);
        }

        outer.valueButton.setText(hour + ":" + minuteStr);
        outer.pendingCode = hour + ":" + minuteStr;
    }
}
