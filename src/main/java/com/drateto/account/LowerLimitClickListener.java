/*
 * Click handler that puts the item's lower limit into the price field when item info is loaded and
 * the limit is non-empty, then updates the tick position for tick-priced items.
 */
package com.drateto.account;

import android.view.View;

class LowerLimitClickListener implements View.OnClickListener {
    final OrderGoView activity;

    LowerLimitClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.goItemInfo != null && !activity.goItemInfo.lowerLimit.equals("")) {
            activity.priceEdit.setText(activity.goItemInfo.lowerLimit);
            if (activity.goItemInfo.isTickPriced())
                activity.updateTickPosition();
        }
    }
}
