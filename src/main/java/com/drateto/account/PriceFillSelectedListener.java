/*
 * Prefills the price field from the first quote's bid when a spinner item is selected. This
 * happens only while the field is enabled.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class PriceFillSelectedListener implements AdapterView.OnItemSelectedListener {
    final AccountOrderPage orderPage;

    PriceFillSelectedListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onItemSelected(AdapterView< ? > adapterView, View view, int i, long j) {
        if (this.orderPage.priceEdit.isEnabled()) {
            // With no quotes, a null bid or a bid of "0", the field is cleared. Non-null quotes
            // must hold at least one entry, since index 0 is read without a length check.
            if (this.orderPage.quotes == null || this.orderPage.quotes[0].bidPrice == null || this.orderPage.quotes[0].bidPrice.equals("0")) {
                this.orderPage.priceEdit.setText("");
            } else if (this.orderPage.priceEdit.getText().toString().equals("")) {
                this.orderPage.priceEdit.setText(this.orderPage.quotes[0].bidPrice);
            }
        }
    }

    public void onNothingSelected(AdapterView< ? > adapterView) {
    }
}
