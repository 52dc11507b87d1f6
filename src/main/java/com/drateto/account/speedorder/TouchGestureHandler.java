package com.drateto.account.speedorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drateto.finance.phone.core.dialog.DebugLog;

/**
 * Handler on the main looper that processes forwarded motion events.
 * Tracks DOWN / UP / MOVE / CANCEL gestures to separate a tap from a fling.
 * A MOVE that exceeds {@link android.view.ViewConfiguration#getScaledTouchSlop()}
 * (squared) cancels any pending tap.
 */
class TouchGestureHandler extends Handler {

    private int touchSlopSquared;
    private boolean tracking;
    float downX;
    float downY;
    final PriceTouchListener owner;

    /**
     * Runs on the main looper, so icon and order callbacks touch views on the UI thread.
     */
    public TouchGestureHandler(PriceTouchListener owner, Context context) {
        super(context.getMainLooper());
        this.owner = owner;
        // Squared touch slop, compared against the squared move distance.
        final int raw = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: a slop of 8 gives 64.
        touchSlopSquared = raw * raw;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        MotionEvent event = (MotionEvent) msg.obj;
        switch (what) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Tracking only starts when ACTION_DOWN falls in the left or right zone.
                tracking = owner.handleTouch(event);
                if (tracking) {
                    owner.updateIconPressed(event, true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Always reset icon state on finger-up.
                owner.updateIconPressed(event, false);
                // If not a fling, treat the touch as a click and submit the order.
                if (tracking) {
                    // Clearing tracking means one gesture submits at most one order.
                    owner.submitOrder();
                    tracking = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float eventX = event.getX();
                float eventY = event.getY();
                float dx = Math.abs(eventX - downX);
                float dy = Math.abs(eventY - downY);
                // Once movement exceeds the touch slop, treat the gesture as a fling.
                if (tracking) {
                    // Example: dx 6, dy 5.5 gives 66.25, truncated to 66, which is above 64, so
                    // the gesture counts as a fling.
                    if ((int) (dx * dx + dy * dy) > touchSlopSquared) {
                        DebugLog.debug("(FLING)");
                        tracking = false;
                    } else {
                        // Moving out of both zones also stops tracking, and it stays off until the
                        // next ACTION_DOWN.
                        tracking = owner.handleTouch(event);
                    }
                }
                // Reset icon state on every move while tracking is cancelled.
                if (!tracking) {
                    owner.updateIconPressed(event, false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never submits, even if ACTION_UP follows.
                tracking = false;
                owner.updateIconPressed(event, false);
                break;
        }
    }

}
