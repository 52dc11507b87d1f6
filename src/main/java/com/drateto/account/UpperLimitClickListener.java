/*
 * Click handler that puts the item's upper limit into the price field when item info is loaded and
 * the limit is not "0", then updates the tick position for tick-priced items.
 */
package com.drateto.account;

import android.view.View;

class UpperLimitClickListener implements View.OnClickListener {
    final OrderGoView activity;

    UpperLimitClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.goItemInfo != null && !activity.goItemInfo.upperLimit.equals("0")) {
            activity.priceEdit.setText(activity.goItemInfo.upperLimit);
            if (activity.goItemInfo.isTickPriced())
                activity.updateTickPosition();
        }
    }
}
