/*
 * Dismisses the popup's PopupWindow when a touch lands outside it and returns true to consume that
 * event; any other touch returns false and is handled normally.
 */
package com.drateto.finance.phone.core.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BasePopupWindow popup;

    OutsideTouchListener(BasePopupWindow popup) {
		this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        	popup.popupWindow.dismiss();
            handled = true;
        }
        return handled;
    }
}
