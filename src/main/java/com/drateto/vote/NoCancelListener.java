/*
 * Cancel button of the NoClickListener account dialog; it just dismisses the dialog without
 * requesting anything.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class NoCancelListener implements DialogInterface.OnClickListener {
    final NoClickListener listener;

    NoCancelListener(NoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
