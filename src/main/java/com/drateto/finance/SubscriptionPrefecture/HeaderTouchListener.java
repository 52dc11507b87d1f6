/*
 * Treats a short press on the top area as a tap. ACTION_DOWN records x on the page and ACTION_UP
 * compares the travel against 5 dp scaled by TextFit.scaleDp; a tap that lands in the left half of
 * the screen opens the purchase menu.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.MotionEvent;
import android.view.View;


class HeaderTouchListener implements View.OnTouchListener {

    final SubscriptionDetailPage owner;

    HeaderTouchListener(SubscriptionDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean isHandled = false;

        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchDownX = (int) motionEvent.getX();
            isHandled = true;
        }else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            owner.touchUpX = (int) motionEvent.getX();
            // Travel beyond 5 scaled dp counts as a swipe and returns false, so no menu opens.
            if(Math.abs(owner.touchUpX-owner.touchDownX) > com.drateto.finance.widget.e.TextFit.scaleDp(owner.pageHost.getActivity(), 5)) {
                isHandled = false;
            } else {
                // Taps on the right half are consumed but do nothing.
                if(owner.touchUpX <= com.drateto.finance.widget.e.TextFit.getScreenWidth(owner.pageHost.getActivity())/(float)2) {
                    owner.actionHandler.openPurchaseMenu();
                }
                isHandled = true;
            }
        }

        return isHandled;
    }
}
