/*
 * Closes the message dialog shown by MessageDialogRunnable when its positive button is pressed.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {

    final MessageDialogRunnable owner;

    DismissClickListener4(MessageDialogRunnable MessageDialogRunnableParam) {
        this.owner = MessageDialogRunnableParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
