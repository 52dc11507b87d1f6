/*
 * Click handler for a price TextView that copies its trimmed text into the order price field,
 * skipping empty text and "--".
 */
package com.drateto.account;

import android.view.View;
import android.widget.TextView;

class PriceItemClickListener implements View.OnClickListener {
    final OrderGoView activity;

    PriceItemClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String priceText = ((TextView) v).getText().toString().trim();
        if (!priceText.equals("") && !priceText.equals("--"))
            activity.priceEdit.setText(priceText);
    }
}
