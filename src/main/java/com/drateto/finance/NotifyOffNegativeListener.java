/*
 * Cancel button of the notification-off dialog; it switches the button back on and leaves the
 * alerts enabled.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NotifyOffNegativeListener implements DialogInterface.OnClickListener {
    NotifyOffNegativeListener(NotifySwitchListener switchListener) {
        owner = switchListener;
    }

    final NotifySwitchListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.switchButton.switchOn();
    }
}
