/*
 * Forwards every click to the presenter's resetPrices, without checking the selection or touching
 * the quote subscriber.
 */
package com.drateto.account.speedorder;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    ResetClickListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.presenter.resetPrices();
    }
}
