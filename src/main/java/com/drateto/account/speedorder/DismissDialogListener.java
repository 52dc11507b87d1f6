/*
 * Dialog click handler that only dismisses the dialog; it ignores the stored page and the button
 * index.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SpeedOrderPage owner;

    DismissDialogListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
