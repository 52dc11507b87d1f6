/*
 * Click handler that lowers the price field by one step. With item info, a positive price drops by
 * the tick findTickPriceAt returns for direction -1, and that tick is shown in TV_Jpos. Without
 * item info, any non-empty price drops by 0.01.
 */
package com.drateto.account;

import android.view.View;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class PriceDownClickListener implements View.OnClickListener {
    final OrderGoView activity;

    PriceDownClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String priceText = activity.priceEdit.getText().toString().trim();
        if (!priceText.equals("") && activity.goItemInfo != null) {
            // A price of zero or below is left unchanged; an empty price does nothing in either
            // branch.
            if (activity.formatter.parseScaledFloat(priceText) > 0.0f) {
                String jumpVal = activity.findTickPriceAt(priceText, activity.goItemInfo, -1);
                priceText = activity.formatter.subtractScaled(priceText, jumpVal);
                TextView jumpPosText = (TextView) activity.rootView.findViewById(ViewIds.TV_Jpos);
                jumpPosText.setText(jumpVal);
                activity.priceEdit.setText(priceText);
            }
        } else if (activity.goItemInfo == null && !priceText.equals("")) {
            priceText = activity.formatter.subtractScaled(priceText, "0.01");
            activity.priceEdit.setText(priceText);
        }
    }
}
