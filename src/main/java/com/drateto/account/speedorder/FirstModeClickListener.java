/*
 * Stops the quote subscriber on click and then, if an item is selected and buyCount has not yet
 * reached buyLots, passes the selected item with a null Price and mode 2 to onPriceAction.
 */
package com.drateto.account.speedorder;

import android.view.View;

import com.drateto.account.speedorder.model.Price;

class FirstModeClickListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    FirstModeClickListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.quoteSubscriber.stop();
        // The subscriber is already stopped even when this check ends the click.
        if (this.activity.selectedItem == null || this.activity.buyCount == this.activity.buyLots) {
            return;
        }
        this.activity.onPriceAction(this.activity.selectedItem, (Price) null, 2);
    }
}
