/*
 * Click handler that raises the price field by one step. With item info and a price of zero or
 * more, the tick at the current price for direction 1 is added. Without item info, a non-empty
 * price rises by 0.01.
 */
package com.drateto.account;

import android.view.View;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class PriceUpStepClickListener implements View.OnClickListener {
    final OrderGoView activity;

    PriceUpStepClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String priceText = activity.priceEdit.getText().toString().trim();
        if (!priceText.equals("") && activity.goItemInfo != null) {
            // Using >= 0 lets the price step up from 0, while the down button needs a positive
            // price.
            if (activity.formatter.parseScaledFloat(priceText) >= 0.0f) {
                String jumpVal = activity.findTickPriceAt(priceText, activity.goItemInfo, 1);
                String newPrice = activity.formatter.addScaled(priceText, jumpVal);
                // The tick is looked up again at the new price, so TV_Jpos shows the step that
                // applies there, not the one just added.
                jumpVal = activity.findTickPriceAt(newPrice, activity.goItemInfo, 1);
                TextView jumpPosText = (TextView) activity.rootView.findViewById(ViewIds.TV_Jpos);
                jumpPosText.setText(jumpVal);
                activity.priceEdit.setText(newPrice);
            }
        } else if (activity.goItemInfo == null && !priceText.equals("")) {
            priceText = activity.formatter.addScaled(priceText, "0.01");
            activity.priceEdit.setText(priceText);
        }
    }
}
