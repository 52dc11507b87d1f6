/*
 * Cancel button of the FixClickListener2 account dialog; it only dismisses the dialog and sends no
 * request.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class FixCancelListener implements DialogInterface.OnClickListener {
    final FixClickListener2 listener;

    FixCancelListener(FixClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
