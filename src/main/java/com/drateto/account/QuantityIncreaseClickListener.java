/*
 * Click handler that raises the limit price in priceEdit by one tick; 市價 is left alone and an
 * empty price becomes 1. In minor price mode the fraction in priceMinorEdit grows by the tick
 * size. Once it reaches the denominator it resets to 0 and the whole part gains one. Otherwise the
 * whole price grows by the tick size through calculateSum and trailing zeros are trimmed.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

import java.math.BigDecimal;

class QuantityIncreaseClickListener implements View.OnClickListener {
    final OverseasOrderPage page;

    QuantityIncreaseClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(View v) {
        String price;
        if (this.page.minorPriceMode) {
            if (this.page.priceEdit.getText() == null) {
                return;
            }
            if (!this.page.priceEdit.getText().toString().trim().equals("")) {
                if (this.page.priceEdit.getText().toString().equals("市價")) {
                    return;
                }
                // A blank fraction counts as 0 before it is stepped.
                if (this.page.priceMinorEdit.getText().toString().equals("")) {
                    this.page.priceMinorEdit.setText("0");
                }
                price = this.page.priceMinorEdit.getText().toString();
                BigDecimal bigDecimal = new BigDecimal(price);
                // A negative fraction is written back unchanged, and a missing tick size clears
                // the fraction field.
                if (bigDecimal.floatValue() >= 0.0f) {
                    if (this.page.productInfo != null && this.page.productInfo.tickSize != null) {
                        price = this.page.quoteHelper.calculateSum("+", price, this.page.productInfo.tickSize);
                        // fraction reached its base: carry one into the whole part
                        if (this.page.quoteHelper.parseScaledLong(price) >= this.page.quoteHelper.parseScaledLong(this.page.productInfo.denominator)) {
                            // For example, with denominator 32 and tick 1, fraction 31 sums to 32,
                            // so it resets to 0 and a whole part of 5 becomes 6; any decimals in
                            // the whole part are dropped first.
                            String first = this.page.priceEdit.getText().toString().trim();
                            if (first.indexOf(".") > -1) {
                                this.page.priceEdit.setText(first.substring(0, first.indexOf(".")));
                            }
                            int qty = Integer.parseInt(this.page.priceEdit.getText().toString().trim()) + 1;
                            price = "0";
                            this.page.priceEdit.setText(String.valueOf(qty));
                        }
                    } else {
                        price = "";
                    }
                }
                // Whole-number results lose their zero decimals, so 3.00 becomes 3.
                if (price.matches("^\\d+\\.[0]+$")) {
                    price = price.substring(0, price.indexOf("."));
                }
                this.page.priceMinorEdit.setText(price);
            } else {
                this.page.priceEdit.setText("1");
            }
        } else if (this.page.priceEdit.getText() == null) {
            return;
        } else {
            if (this.page.priceEdit.getText().toString().trim().equals("")) {
                this.page.priceEdit.setText("1");
            } else if (!this.page.priceEdit.getText().toString().equals("市價")) {
                price = this.page.priceEdit.getText().toString();
                if (this.page.productInfo != null) {
                    // Without product info, only the trailing-zero trim applies.
                    price = this.page.quoteHelper.calculateSum("+", price, this.page.productInfo.tickSize);
                }
                // Only non-null decimal values that end in 0 go through stripTrailingZerosAll;
                // integers keep their zeros.
                if (!(price == null || !price.contains(".") || !price.endsWith("0"))) {
                    price = ValueFormatter.stripTrailingZerosAll(price);
                }
                this.page.priceEdit.setText(price);
            }
        }
    }
}
