/*
 * When a finger lifts from the view (ACTION_UP, 1), asks the presenter to dismiss the popup for
 * that view; it always returns false, so the touch is not consumed.
 */
package com.drateto.account.speedorder;

import android.view.MotionEvent;
import android.view.View;

class ReleaseTouchListener implements View.OnTouchListener {
    final SpeedOrderPage activity;

    ReleaseTouchListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            this.activity.presenter.dismissPopup(view);
            return false;
        }
        return false;
    }
}
