/*
 * Lowers the unit count in the order page's ET_UNIT field by one, never below 1. An empty or blank
 * field becomes "1"; otherwise the text is parsed, decremented and clamped. Example: "5" becomes
 * "4", while "1" or "0" becomes "1".
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class UnitDecrementClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    UnitDecrementClickListener(StockOrderPage owner) {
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
                // The untrimmed text is parsed. Leading or trailing spaces, decimals or values
                // beyond int range throw NumberFormatException.
                int value = Integer
                        .parseInt(
                                ((EditText)owner.rootView
                                .findViewById(
                                        ViewIds.ET_UNIT))
                                .getText()
                                .toString())
                        - 1;
                // The clamp also resets negative entries: "-3" gives -4, which is shown as "1".
                if(value <= 1) {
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
