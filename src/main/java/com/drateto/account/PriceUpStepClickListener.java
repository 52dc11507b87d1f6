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
            if (activity.priceCalculator.toFloat(priceText) >= 0.0f) {
                String jumpVal = activity.getTickPosition(priceText, activity.goItemInfo, 1);
                String newPrice = activity.priceCalculator.add(priceText, jumpVal);
                jumpVal = activity.getTickPosition(newPrice, activity.goItemInfo, 1);
                TextView jumpPosText = (TextView) activity.rootView.findViewById(ViewIds.TV_Jpos);
                jumpPosText.setText(jumpVal);
                activity.priceEdit.setText(newPrice);
            }
        } else if (activity.goItemInfo == null && !priceText.equals("")) {
            priceText = activity.priceCalculator.add(priceText, "0.01");
            activity.priceEdit.setText(priceText);
        }
    }
}
