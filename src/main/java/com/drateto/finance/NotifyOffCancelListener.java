/*
 * Backing out of the notification-off dialog switches the button back on, since nothing was turned
 * off.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NotifyOffCancelListener implements DialogInterface.OnCancelListener {
    NotifyOffCancelListener(NotifySwitchListener switchListener) {
        owner = switchListener;
    }

    final NotifySwitchListener owner;

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.switchButton.switchOn();
    }
}
