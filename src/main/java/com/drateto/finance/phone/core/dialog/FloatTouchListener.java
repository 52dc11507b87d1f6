/*
 * Forwards every touch on the floating icon to FloatVideoWindow.handleTouch and returns true, so
 * the icon keeps getting the move and up events of the same gesture.
 */
package com.drateto.finance.phone.core.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class FloatTouchListener implements OnTouchListener {
    final FloatVideoWindow owner;

    FloatTouchListener(FloatVideoWindow window) {
        owner = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.handleTouch(event);
        return true;
    }
}
