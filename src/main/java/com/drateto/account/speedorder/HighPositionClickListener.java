/*
 * On click, stops the quote subscriber, sets the presenter's pricePositionMode to Hi, asks the
 * page's handler to scroll to the best buy price's row, and unchecks the center-position toggle;
 * without a selected item or a best buy price it stops after the first step.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.ToggleButton;

import com.drateto.account.speedorder.SpeedOrderPresenter.PricePositionMode;
import com.drateto.resources.ViewIds;

class HighPositionClickListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    HighPositionClickListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.quoteSubscriber.stop();
        if (this.activity.selectedItem == null || this.activity.presenter.bestBuyPrice == null) {
            return;
        }
        this.activity.presenter.pricePositionMode = PricePositionMode.Hi;
        // Searches only the first half of priceList, with bounds 0 and size/2; for 20 prices the
        // bounds are 0 and 10.
        int findIndex = this.activity.presenter.binarySearchPrice(this.activity.presenter.bestBuyPrice.price, 0, this.activity.presenter.priceList.size() / 2);
        SpeedOrderPage speedOrderPage = this.activity;
        // The found index travels as arg1 of message 2, with -1 as arg2.
        speedOrderPage.uiHandler.sendMessage(speedOrderPage.uiHandler.obtainMessage(2, findIndex, -1));
        ((ToggleButton) this.activity.mainView.findViewById(ViewIds.speedorder_main_position_center)).setChecked(false);
    }
}
