/*
 * Works both as a view click listener that reports completion code 9 with the order view's page
 * host, and as a dialog button listener that only dismisses its dialog.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    TouchOrderView owner;

    InfoPage infoPage;

    CancelClickListener(TouchOrderView owner) {
        this.owner = owner;
    }

    CancelClickListener(InfoPage owner) {
        this.infoPage = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.host.onComplete(9, this.owner.viewHost);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
