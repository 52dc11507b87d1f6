/*
 * Resets the order page's submit flags whichever dialog button is pressed, because the which
 * argument is ignored.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    DialogDismissListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        orderPanel.resetSubmitFlags();
    }
}
