/*
 * Handles a dialog button by cancelling that dialog, which dismisses it and fires any cancel
 * listener set on it.
 */
package com.drateto.finance.phone.core.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShowHelpClickListener helpClickListener;

    CancelDialogListener(ShowHelpClickListener helpClickListener) {
        this.helpClickListener = helpClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
