/*
 * Steps the order quantity field down or up by one for the decrease and increase buttons, only
 * while an item is selected. The field's text is parsed by the presenter, and the new count is
 * written back as text.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.EditText;

import com.drateto.account.speedorder.model.SpeedOrderPreference;
import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.resources.ViewIds;

class QuantityClickListener implements View.OnClickListener {
    final SpeedOrderPage owner;

    QuantityClickListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.selectedItem != null) {
            int maxQuantity;
            this.owner.quoteSubscriber.stop();
            EditText countInput = (EditText) this.owner.mainView.findViewById(ViewIds.speedorder_function_order_counts);
            int count = this.owner.presenter.parseQuantity(countInput.getText().toString());
            int viewId = v.getId();
            if (viewId == ViewIds.speedorder_function_decrease) {
                // The count never drops below 1: at 1, a decrease tap leaves the field untouched.
                if (count > 1) {
                    countInput.setText(String.valueOf(count - 1));
                }
            } else if (viewId == ViewIds.speedorder_function_increase) {
                SpeedOrderPreference userPreference = this.owner.presenter.getModel();
                if (this.owner.market == SpeedOrderMarket.STOCK) {
                    // The cap comes from the user preference for the page's market, either stock
                    // or the other market.
                    maxQuantity = userPreference.stockMaxSingleOrderCounts;
                } else {
                    maxQuantity = userPreference.foMaxSingleOrderCounts;
                }
                int count2 = count + 1;
                // With a maximum of 0, count + 1 is written without validation.
                if (maxQuantity == 0) {
                    countInput.setText(String.valueOf(count2));
                } else if (!this.owner.presenter.validateQuantity(String.valueOf(count2))) {
                    countInput.setText(String.valueOf(count));
                } else if (maxQuantity == 0 || count2 <= maxQuantity) {
                    countInput.setText(String.valueOf(count2));
                }
            }
        }
    }
}
