/*
 * Continues navigation through the order view when a dialog button is pressed, whichever button it
 * is.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final OrderGoView goView;

    DialogConfirmListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.goView.navigateAfterAction();
    }
}
