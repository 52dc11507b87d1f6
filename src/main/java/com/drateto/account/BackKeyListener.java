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
    public boolean onKey(DialogInterface parrentView, int arg1, KeyEvent arg2) {

        if (arg1 == KeyEvent.KEYCODE_BACK) {
            orderPanel.resetSubmitFlags();
        }
        return false;
    }
}
