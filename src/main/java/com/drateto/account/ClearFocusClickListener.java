/*
 * Click handler that acts only while the item code is marked as edited: it applies that input,
 * clears modifyFlag and moves focus from the item field to the price field.
 */
package com.drateto.account;

import android.view.View;

class ClearFocusClickListener implements View.OnClickListener {
    final OrderGoView activity;

    ClearFocusClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.modifyFlag) {
            activity.applyGoItemInput(false);
            activity.modifyFlag = false;
            activity.goItemEdit.clearFocus();
            activity.priceEdit.requestFocus();
        }
    }
}
