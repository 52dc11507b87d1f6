/*
 * Touch listener that records where a press starts. On release at the same spot, it validates the
 * item code if it was being edited, then moves focus to the price field.
 */
package com.drateto.account;

import android.view.MotionEvent;
import android.view.View;

class SelectTouchListener implements View.OnTouchListener {
    final OrderGoView activity;

    SelectTouchListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.slideStartX = event.getX();
                activity.slideStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a tap without movement
                if ((Math.abs(event.getX() - activity.slideStartX) < 1) && (Math.abs(event.getY() - activity.slideStartY) < 1)) {
                    // The threshold is under 1 pixel on each axis: down at (10, 20) and up at
                    // (10.5, 20) passes, but up at (12, 20) does not.
                    if (activity.modifyFlag) {
                        activity.validateGoItem();
                        activity.modifyFlag = false;
                        activity.goItemEdit.clearFocus();
                        activity.priceEdit.requestFocus();
                    }
                }
                break;
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
