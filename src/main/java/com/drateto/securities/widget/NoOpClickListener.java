/*
 * Dialog button handler with an empty click action that holds a reference to its owning dialog.
 */
package com.drateto.securities.widget;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {

    }

    final CameraDialog owner;
}
