/*
 * Click handler that steps the trigger price down by one tick. In minor price mode the price is
 * split into a whole part in triggerPriceEdit and a fraction in triggerPriceMinorEdit. The
 * fraction drops by the tick size, and from zero it wraps to the denominator minus one tick while
 * the whole part loses one. Otherwise the single price field is reduced by the tick size through
 * calculateSum and trailing zeros are trimmed. In both modes an empty whole part is set to 1
 * instead of being stepped.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

class PriceDecreaseClickListener implements View.OnClickListener {
    final OverseasOrderPage page;

    PriceDecreaseClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(View v) {
        String afterPrice;
        long price;
        if (this.page.minorPriceMode) {
            if (this.page.triggerPriceEdit.getText() == null) {
                return;
            }
            if (this.page.triggerPriceEdit.getText().toString().trim().equals("")) {
                this.page.triggerPriceEdit.setText("1");
                return;
            }
            // A blank fraction counts as 0, so this step takes the wrap-around path.
            if (this.page.triggerPriceMinorEdit.getText().toString().equals("")) {
                this.page.triggerPriceMinorEdit.setText("0");
            }
            price = this.page.quoteHelper.parseScaledLong(this.page.triggerPriceMinorEdit.getText().toString());
            afterPrice = "";
            // The output scale is 2 decimals by default, raised to 4 when the scaled tick is below
            // 10 and to 3 when it is below 100.
            int round = 2;
            if (price >= 0) {
                if (this.page.productInfo.tickSize != null) {
                    long java = this.page.quoteHelper.parseScaledLong(this.page.productInfo.tickSize);
                    if (java < 10) {
                        round = 4;
                    } else if (java < 100) {
                        round = 3;
                    }
                    long last_java = java;
                    // From a zero fraction the result is the denominator minus the tick in
                    // parseScaledLong units; for example, denominator 32 with tick 1 gives 31.
                    // Otherwise the result is the fraction minus the tick.
                    if (price == 0) {
                        last_java = this.page.quoteHelper.parseScaledLong(this.page.productInfo.denominator) - java;
                    } else {
                        last_java = price - java;
                    }
                    // going below zero borrows one from the whole part
                    if (price == 0) {
                        // Any decimals are dropped from the whole part before it is lowered by
                        // one, so 5.5 becomes 5 and then 4.
                        String first = this.page.triggerPriceEdit.getText().toString().trim();
                        if (first.indexOf(".") > -1) {
                            this.page.triggerPriceEdit.setText(first.substring(0, first.indexOf(".")));
                        }
                        int qty = Integer.parseInt(this.page.triggerPriceEdit.getText().toString().trim()) - 1;
                        afterPrice = this.page.quoteHelper.formatScaledLong(last_java);
                        this.page.triggerPriceEdit.setText(String.valueOf(qty));
                    } else {
                        afterPrice = this.page.quoteHelper.formatScaledLong(last_java);
                    }
                } else {
                    // Without a tick size, the scaled value is reduced by 1 directly; a negative
                    // fraction leaves afterPrice empty before formatting.
                    afterPrice = String.valueOf(price - 1);
                }
            }
            afterPrice = this.page.quoteHelper.formatFloatScale(round, afterPrice);
            // Whole-number results lose their zero decimals, so 3.00 is written as 3.
            if (afterPrice.matches("^\\d+\\.[0]+$")) {
                afterPrice = afterPrice.substring(0, afterPrice.indexOf("."));
            }
            this.page.triggerPriceMinorEdit.setText(afterPrice);
        } else if (this.page.triggerPriceEdit.getText() == null) {
            return;
        } else {
            String price2;
            if (this.page.triggerPriceEdit.getText().toString().trim().equals("")) {
                this.page.triggerPriceEdit.setText("1");
                return;
            }
            price2 = this.page.triggerPriceEdit.getText().toString();
            if (this.page.productInfo != null) {
                // Without product info, the text is written back with only the trailing-zero trim
                // applied.
                price2 = this.page.quoteHelper.calculateSum("-", price2, this.page.productInfo.tickSize);
            }
            // Only non-null decimal values that end in 0 go through stripTrailingZerosAll;
            // integers such as 100 keep their zeros.
            if (!(price2 == null || !price2.contains(".") || !price2.endsWith("0"))) {
                price2 = ValueFormatter.stripTrailingZerosAll(price2);
            }
            this.page.triggerPriceEdit.setText(price2);
        }
    }
}
