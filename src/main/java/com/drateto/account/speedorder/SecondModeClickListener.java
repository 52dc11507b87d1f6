/*
 * Stops the quote subscriber on click and then, if an item is selected and sellCount has not yet
 * reached sellLots, passes the selected item with a null Price and mode 4 to onPriceAction.
 */
package com.drateto.account.speedorder;

import android.view.View;

import com.drateto.account.speedorder.model.Price;

class SecondModeClickListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    SecondModeClickListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.quoteSubscriber.stop();
        // The subscriber is already stopped even when this check ends the click.
        if (this.activity.selectedItem == null || this.activity.sellCount == this.activity.sellLots) {
            return;
        }
        this.activity.onPriceAction(this.activity.selectedItem, (Price) null, 4);
    }
}
