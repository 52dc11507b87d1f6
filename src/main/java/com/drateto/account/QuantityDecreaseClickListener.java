/*
 * Click handler that lowers the limit price in priceEdit by one tick, leaving 市價 untouched and
 * setting an empty field to 1. In minor price mode the fraction in priceMinorEdit is reduced with
 * subtractOrZero. A zero fraction wraps to the denominator minus the tick while the whole part
 * drops by one, never going below 0. Otherwise the whole price is reduced by the tick size and
 * trailing zeros are trimmed.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

import java.math.BigDecimal;

class QuantityDecreaseClickListener implements View.OnClickListener {
    final OverseasOrderPage page;

    QuantityDecreaseClickListener(OverseasOrderPage page) { this.page = page; }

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
                // A blank fraction counts as 0, which leads into the wrap-around case.
                if (this.page.priceMinorEdit.getText().toString().equals("")) {
                    this.page.priceMinorEdit.setText("0");
                }
                price = this.page.priceMinorEdit.getText().toString();
                String pricePlus = "";
                // BigDecimal throws NumberFormatException if the fraction text is not numeric.
                BigDecimal bigDecimal = new BigDecimal(price);
                // Stepping needs a non-negative fraction and a known tick size; otherwise
                // pricePlus stays empty and the fraction field is cleared.
                if (bigDecimal.doubleValue() >= 0.0d && this.page.productInfo != null && this.page.productInfo.tickSize != null) {
                    // at zero the fraction wraps around to its base
                    if (Double.parseDouble(price) == 0.0d && new BigDecimal(this.page.priceEdit.getText().toString().trim()).intValue() > 0) {
                        // The wrap applies only while the whole part is above 0; when the whole
                        // part is 0, the zero fraction goes to subtractOrZero unchanged.
                        pricePlus = this.page.quoteHelper.subtractOrZero(this.page.productInfo.denominator, this.page.productInfo.tickSize);
                    } else {
                        pricePlus = this.page.quoteHelper.subtractOrZero(price, this.page.productInfo.tickSize);
                    }
                    // A zero fraction also lowers the whole part, after any decimals are dropped,
                    // with 0 as the floor, so 0 stays 0.
                    if (bigDecimal.doubleValue() == 0.0d) {
                        String first = this.page.priceEdit.getText().toString().trim();
                        if (first.indexOf(".") > -1) {
                            this.page.priceEdit.setText(first.substring(0, first.indexOf(".")));
                        }
                        int qty = Integer.parseInt(this.page.priceEdit.getText().toString().trim());
                        if (qty - 1 >= 0) {
                            qty--;
                        } else {
                            qty = 0;
                        }
                        this.page.priceEdit.setText(String.valueOf(qty));
                    }
                }
                price = pricePlus;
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
            } else if (!this.page.priceEdit.getText().toString().trim().equals("市價")) {
                price = this.page.priceEdit.getText().toString();
                if (this.page.productInfo != null) {
                    // Without product info, only the trailing-zero trim applies.
                    price = this.page.quoteHelper.subtractOrZero(price, this.page.productInfo.tickSize);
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
