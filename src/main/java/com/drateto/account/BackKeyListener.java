/*
 * Resets the order page's submit flags when the back key reaches the dialog.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    BackKeyListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            orderPanel.resetSubmitFlags();
        }
        // Returning false leaves the back key unconsumed, so the dialog still handles it. onKey
        // also sees both the down and the up event, so the reset can run twice for one press.
        return false;
    }
}
