/*
 * On click, stops the quote subscriber, sets the presenter's pricePositionMode to Low, asks the
 * page's handler to scroll to the best sell price's row, and unchecks the center-position toggle;
 * without a selected item or a best sell price it stops after the first step.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.ToggleButton;

import com.drateto.account.speedorder.SpeedOrderPresenter.PricePositionMode;
import com.drateto.resources.ViewIds;

class LowPositionClickListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    LowPositionClickListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.quoteSubscriber.stop();
        if (this.activity.selectedItem == null || this.activity.presenter.bestSellPrice == null) {
            return;
        }
        this.activity.presenter.pricePositionMode = PricePositionMode.Low;
        // Searches only the second half of priceList, with bounds size/2 and size; for 20 prices
        // the bounds are 10 and 20.
        int findIndex = this.activity.presenter.binarySearchPrice(this.activity.presenter.bestSellPrice.price, this.activity.presenter.priceList.size() / 2, this.activity.presenter.priceList.size());
        SpeedOrderPage speedOrderPage = this.activity;
        // The found index travels as arg1 of message 2, with -1 as arg2.
        speedOrderPage.uiHandler.sendMessage(speedOrderPage.uiHandler.obtainMessage(2, findIndex, -1));
        ((ToggleButton) this.activity.mainView.findViewById(ViewIds.speedorder_main_position_center)).setChecked(false);
    }
}
