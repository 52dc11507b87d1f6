/*
 * Dialog button handler whose only action is to call the owner's markShowing with the clicked
 * dialog.
 */
package com.drateto.securities.widget;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        owner.markShowing(dlg);
    }

    final CameraDialog owner;
}
