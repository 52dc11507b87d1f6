/*
 * Dialog button listener that sends parent.handler a what-0 message with index 0, the same form
 * ChargeConfirmListener sends for a clicked row.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class ZeroMessageClickListener implements DialogInterface.OnClickListener {
    final BranchMapButton parent;

    ZeroMessageClickListener(BranchMapButton branchMapButton) {
        this.parent = branchMapButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.parent.handler.sendMessage(this.parent.handler.obtainMessage(0, Integer.valueOf(0)));
    }
}
