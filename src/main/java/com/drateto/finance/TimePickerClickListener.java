/*
 * Opens a 24-hour TimePickerDialog for AlertSettingPage, starting from the page's current
 * timeText. The chosen time goes to AlertTimeListener, and the cancel button goes to
 * NoOpClickListener2.
 */
package com.drateto.finance;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

class TimePickerClickListener implements View.OnClickListener {
    final AlertSettingPage owner;

    TimePickerClickListener(AlertSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int hour;
        int min;
        hour = 0;
        min = 0;
        // An empty timeText opens the picker at 00:00. Otherwise the text must be "H:M" with
        // numeric parts, so "9:30" gives 9 and 30.
        if (!owner.timeText.equals("")) {
            hour = Integer.parseInt(owner.timeText.split("\\:")[0]);
            min = Integer.parseInt(owner.timeText.split("\\:")[1]);
        }

        // The last argument, true, puts the picker in 24-hour mode.
        TimePickerDialog dialog = new TimePickerDialog(owner.activity.getActivity(), 4,
                new AlertTimeListener(this), hour, min, true);
        String title="設定";
        // The dialog is its own positive-button listener. TimePickerDialog's onClick reports the
        // picked time to the AlertTimeListener given to its constructor.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, title, dialog);
        title="取消";
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, title, new NoOpClickListener2(this));
        dialog.show();
    }
}
