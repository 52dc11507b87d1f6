/*
 * On click, stops the quote subscriber and, if an item is selected, picks a pricePositionMode from
 * the model's quoteDisplayMode, then scrolls to the presenter's base price index through handler
 * message 2.
 */
package com.drateto.account.speedorder;

import android.view.View;

import com.drateto.account.speedorder.SpeedOrderPresenter.PricePositionMode;

class PricePositionToggleListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    PricePositionToggleListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int findIndex;
        SpeedOrderPage speedOrderPage = this.activity;
        speedOrderPage.quoteSubscriber.stop();
        if (this.activity.selectedItem != null) {
            String positionCode = this.activity.presenter.getModel().quoteDisplayMode;
            // "0" toggles between Lock and Deal and "1" forces Deal; any other code keeps the
            // current mode but still scrolls to the base index.
            if (positionCode.equals("0")) {
                if (this.activity.presenter.pricePositionMode == PricePositionMode.Lock) {
                    this.activity.presenter.pricePositionMode = PricePositionMode.Deal;
                } else {
                    this.activity.presenter.pricePositionMode = PricePositionMode.Lock;
                }
            } else if (positionCode.equals("1")) {
                this.activity.presenter.pricePositionMode = PricePositionMode.Deal;
            }
            findIndex = this.activity.presenter.getBasePriceIndex();
            SpeedOrderPage speedOrderPage2 = this.activity;
            speedOrderPage2.uiHandler.sendMessage(speedOrderPage2.uiHandler.obtainMessage(2, findIndex, -1));
        }
    }
}
