/*
 * Handles the OK button of the video charge alert. If the check box is ticked, it saves a flag
 * under VIDEO_FLOATVIEW_CHARGE_ALERT_SAVE. In either case it goes on to set up the video view for
 * the stored request code.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;

class ChargeAlertClickListener implements android.content.DialogInterface.OnClickListener {
    final VideoManager outer;
    final CheckBox checkBox;
    final Activity activity;
    final int requestCode;

    ChargeAlertClickListener(VideoManager manager, CheckBox box, Activity host, int code) {
        outer = manager;
        checkBox = box;
        activity = host;
        requestCode = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            // Once this is saved, VideoManager.open reads a non-null value for this key and skips
            // the alert on later calls.
            ValueFormatter.getInstance().saveFileBytes(activity, "VIDEO_FLOATVIEW_CHARGE_ALERT_SAVE", "1".getBytes());
        }
        outer.setupVideoView(requestCode);
    }
}
