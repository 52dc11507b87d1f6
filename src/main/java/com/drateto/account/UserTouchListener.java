/*
 * Touch listener that marks the item code as being edited by setting modifyFlag, and returns false
 * so normal touch handling continues.
 */
package com.drateto.account;

import android.view.MotionEvent;
import android.view.View;

class UserTouchListener implements View.OnTouchListener {
    final OrderGoView activity;

    UserTouchListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.modifyFlag = true;
        return false;
    }
}
