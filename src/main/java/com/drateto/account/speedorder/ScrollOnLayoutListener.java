/*
 * Waits for the next global layout, then sends handler message 2 with the stored position as arg1
 * and removes itself, so each registration fires once.
 */
package com.drateto.account.speedorder;

import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SpeedOrderPage activity;
    private int position;

    public ScrollOnLayoutListener(SpeedOrderPage speedOrderPage, int i) {
        this.activity = speedOrderPage;
        this.position = i;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(2, this.position, -1));
        this.activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
