/*
 * Positive button of the charge notice: sends the same what-0 message with the row index that
 * ChargeConfirmListener sends when no notice is needed.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class ChargeConfirmedListener implements DialogInterface.OnClickListener {
    final int id;
    final ChargeConfirmListener owner;

    ChargeConfirmedListener(ChargeConfirmListener owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.owner.parent.handler.sendMessage(this.owner.parent.handler.obtainMessage(0, Integer.valueOf(this.id)));
    }
}
