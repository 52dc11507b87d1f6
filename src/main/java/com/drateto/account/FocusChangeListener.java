/*
 * Focus listener that, when a view loses focus while modifyFlag is set, applies the item code
 * input and clears the flag, so a later focus loss does nothing.
 */
package com.drateto.account;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final OrderGoView activity;

    FocusChangeListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (activity.modifyFlag) {
                activity.applyGoItemInput(false);
                activity.modifyFlag = false;
            }
        }
    }
}
