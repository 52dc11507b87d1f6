/*
 * Handles a tap on the order panel's "S" side. It stops quote updates and, only when an item is
 * selected, builds a placeholder price for the current market. It then passes that price to
 * onPriceAction with side code 3. If the placeholder price is "M" or "N", a ROD condition is first
 * switched to IOC, both on the button and in the page.
 */
package com.drateto.account.speedorder;

import android.view.View;

import com.drateto.account.speedorder.FOOrderExecutor.Condition;
import com.drateto.account.speedorder.model.Price;

class SellClickListener implements View.OnClickListener {
    final SpeedOrderPage owner;

    SellClickListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        this.owner.quoteSubscriber.stop();
        if (this.owner.selectedItem != null) {
            Price price = this.owner.presenter.createPlaceholderPrice(this.owner.market, "S");
            if ((price.price.equals("M") || price.price.equals("N")) && this.owner.condition == Condition.ROD) {
                this.owner.conditionButton.setText(Condition.IOC.getLabel());
                this.owner.condition = Condition.IOC;
            }
            this.owner.onPriceAction(this.owner.selectedItem, price, 3);
        }
    }
}
