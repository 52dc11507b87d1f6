/*
 * On long press with an item selected, sends message 18 carrying +1 for up or -1 for down and
 * attaches a LongPressReleaseListener that removes that message on release.
 */
package com.drateto.account.speedorder;

import android.view.View;

class RepeatLongClickListener implements View.OnLongClickListener {
    final SpeedOrderPage activity;
    private boolean up;

    public RepeatLongClickListener(SpeedOrderPage speedOrderPage, boolean up) {
        this.activity = speedOrderPage;
        this.up = up;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        if (this.activity.selectedItem == null) {
            return false;
        }
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(18, Integer.valueOf(this.up ? 1 : -1)));
        view.setOnTouchListener(new LongPressReleaseListener(this));
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
