/*
 * Raises the unit count in the order page's ET_UNIT field by one. An empty or blank field starts
 * at "1" rather than 2; otherwise the text is parsed, incremented and kept at 1 or more. Example:
 * "5" becomes "6".
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class UnitIncrementClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    UnitIncrementClickListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(((EditText)owner.rootView
                .findViewById(
                        ViewIds.ET_UNIT))
                .getText() != null) {
            if(((EditText)owner.rootView
                    .findViewById(
                            ViewIds.ET_UNIT))
                    .getText()
                    .toString()
                    .trim().equals("")) {
                ((EditText)owner.rootView
                        .findViewById(
                                ViewIds.ET_UNIT))
                        .setText("1");
            } else {
                // The untrimmed text is parsed, so surrounding spaces, decimals or out-of-range
                // digits throw NumberFormatException. A field holding 2147483647 wraps to
                // Integer.MIN_VALUE, which the check below turns into "1".
                int value = Integer
                        .parseInt(
                                ((EditText)owner.rootView
                                .findViewById(
                                        ViewIds.ET_UNIT))
                                .getText()
                                .toString())
                        + 1;
                // Values under 1 are shown as "1": "-5" gives -4, shown as "1", while "0" gives 1
                // unchanged.
                if(value < 1) {
                    ((EditText)owner.rootView
                            .findViewById(
                                    ViewIds.ET_UNIT))
                            .setText("1");
                } else {
                    ((EditText)owner.rootView
                            .findViewById(
                                    ViewIds.ET_UNIT))
                            .setText(String
                                    .valueOf(value));
                }
            }
        }
    }
}
