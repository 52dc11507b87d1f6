/*
 * Click handler that lowers the quantity field by one lot. Without item info the lot and the floor
 * are both 1; with item info both are tradeUnit parsed as an int. Commas are removed before
 * parsing, and an empty field is set to the minimum. Unparseable text counts as 0 and so also
 * lands on the minimum.
 */
package com.drateto.account;

import android.view.View;

class QuantityDecrementListener2 implements View.OnClickListener {
    final OrderGoView activity;

    QuantityDecrementListener2(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.unitEdit.getText() != null) {
            if (activity.goItemInfo == null) {
                if (activity.unitEdit.getText().toString().trim().equals("")) {
                    activity.unitEdit.setText("1");
                } else {
                    int qty = 0;
                    try {
                        qty = Integer.parseInt(activity.unitEdit.getText().toString().replaceAll(",", ""));
                    } catch (NumberFormatException ignored) {
                    }
                    // With no item info, for example, "5" becomes "4", while "1", "0" or "abc"
                    // becomes "1".
                    if (qty <= 1) {
                        activity.unitEdit.setText("1");
                    } else {
                        activity.unitEdit.setText(String.valueOf(qty - 1));
                    }
                }
            } else {
                if (activity.unitEdit.getText().toString().trim().equals("")) {
                    activity.unitEdit.setText(activity.goItemInfo.tradeUnit);
                } else {
                    int qty = 0;
                    try {
                        qty = Integer.parseInt(activity.unitEdit.getText().toString().replaceAll(",", ""));
                    } catch (NumberFormatException ignored) {
                    }
                    // tradeUnit must hold a plain integer, since it is parsed outside the try
                    // block. For example, with tradeUnit "100", "1,500" becomes "1400" without a
                    // comma, and "100" or "50" becomes "100".
                    if (qty <= Integer.parseInt(activity.goItemInfo.tradeUnit)) {
                        activity.unitEdit.setText(activity.goItemInfo.tradeUnit);
                    } else {
                        activity.unitEdit.setText(String.valueOf(qty - Integer.parseInt(activity.goItemInfo.tradeUnit)));
                    }
                }
            }
        }
    }
}
