package com.drateto.finance.phone.core.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;

class ChargeAlertClickListener implements android.content.DialogInterface.OnClickListener {
    final VideoManager outer;
    final CheckBox checkBox;
    final Activity activity;
    final int requestCode;

    ChargeAlertClickListener(VideoManager videomanager, CheckBox checkbox, Activity activity1, int i) {
        outer = videomanager;
        checkBox = checkbox;
        activity = activity1;
        requestCode = i;
    }

    /**
     * A ticked checkbox stores the flag so open skips the notice next time. The video is set up
     * either way, using the stored action type.
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (checkBox.isChecked()) {
            ValueFormatter.getInstance().saveFileBytes(activity, "VIDEO_FLOATVIEW_CHARGE_ALERT_SAVE", "1".getBytes());
        }
        outer.setupVideoView(requestCode);
    }
}
