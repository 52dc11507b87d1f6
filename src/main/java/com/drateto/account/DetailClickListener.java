/*
 * Opens the owner's trigger-setting dialog whenever the view this listener is attached to is
 * clicked.
 */
package com.drateto.account;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final FuturesStopOrder owner;

    DetailClickListener(FuturesStopOrder futuresStopOrder) {
        this.owner = futuresStopOrder;
    }

    @Override
    public void onClick(View v) {
        this.owner.showTriggerSettingDialog();
    }
}
