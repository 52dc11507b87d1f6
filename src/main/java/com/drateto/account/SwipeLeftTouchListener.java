/*
 * Tracks horizontal touch movement on a view and, when the finger lifts, posts message 18 to the
 * order view's handler after 500 ms.
 */
package com.drateto.account;

import android.view.MotionEvent;
import android.view.View;

class SwipeLeftTouchListener implements View.OnTouchListener {
    final OrderGoView goView;

    SwipeLeftTouchListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Actions 0, 1 and 2 are MotionEvent's DOWN, UP and MOVE.
        switch (motionEvent.getAction()) {
            case 0:
                // The x position at touch-down is stored in retryCount.
                this.goView.retryCount = (int) motionEvent.getX();
                return false;
            case 1:
                this.goView.messageHandler.sendEmptyMessageDelayed(18, 500);
                return false;
            case 2:
                // The offset is measured from touch-down. For example, down at 300 and moved to
                // 180 gives lastIndex -120.
                this.goView.lastIndex = (int) (motionEvent.getX() - this.goView.retryCount);
                return false;
            default:
                // Each case returns false, so the touch is not consumed and the view's normal
                // handling still runs.
                return false;
        }
    }
}
