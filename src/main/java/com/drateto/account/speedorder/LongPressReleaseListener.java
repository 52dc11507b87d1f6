/*
 * Ends a repeating long press: on ACTION_UP (1) or ACTION_CANCEL (3) it removes pending message 18
 * from the page's handler and detaches itself from the view.
 */
package com.drateto.account.speedorder;

import android.view.MotionEvent;
import android.view.View;

class LongPressReleaseListener implements View.OnTouchListener {
    final RepeatLongClickListener owner;

    LongPressReleaseListener(RepeatLongClickListener repeatLongClickListener) {
        this.owner = repeatLongClickListener;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 1 || action == 3) {
            this.owner.activity.uiHandler.removeMessages(18);
            view.setOnTouchListener(null);
            // Returns false in every case, so the view still handles the touch itself.
            return false;
        }
        return false;
    }
}
