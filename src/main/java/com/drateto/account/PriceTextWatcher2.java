/*
 * Text watcher that recomputes the tick position whenever the price text changes for a tick-priced
 * item. The before and after hooks do nothing.
 */
package com.drateto.account;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher2 implements TextWatcher {
    final OrderGoView activity;

    PriceTextWatcher2(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.goItemInfo != null) {
            // Any exception from the recompute is printed and dropped, so a failing update does
            // not escape from the text change.
            try {
                if (activity.goItemInfo.isTickPriced()) {
                    activity.updateTickPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
