/*
 * Steps the quantity field down by one, never below 1.
 */
package com.drateto.account;

import android.view.View;

class QuantityDecrementListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    QuantityDecrementListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        if (this.orderPage.volumeEdit.getText() != null) {
            // A blank field becomes "1" and is not passed to parseInt.
            if (this.orderPage.volumeEdit.getText().toString().trim().equals("")) {
                this.orderPage.volumeEdit.setText("1");
                return;
            }
            int quantity = Integer.parseInt(this.orderPage.volumeEdit.getText().toString());
            // Example: "5" becomes "4", while "1", "0" or "-2" all become "1".
            if (quantity <= 1) {
                this.orderPage.volumeEdit.setText("1");
            } else {
                this.orderPage.volumeEdit.setText(String.valueOf(quantity - 1));
            }
        }
    }
}
