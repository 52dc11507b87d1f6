/*
 * Copies a tapped price label into the order page's price field. Labels showing "--" are skipped.
 */
package com.drateto.account;

import android.view.View;
import android.widget.TextView;

class PriceKeyClickListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    PriceKeyClickListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        if (!((TextView) v).getText().equals("--")) {
            // In price mode 1 the page is first switched to touch mode 0, and then the price is
            // written.
            if (this.orderPage.priceMode == 1) {
                this.orderPage.setTouchMode(0);
            }
            this.orderPage.priceEdit.setText(((TextView) v).getText());
        }
    }
}
