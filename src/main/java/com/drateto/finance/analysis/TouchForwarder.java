package com.drateto.finance.analysis;

import android.view.MotionEvent;
import com.drateto.finance.phone.chart.TouchCallback;

/**
 * Passes each chart touch to the page together with the chart index fixed when this forwarder was
 * made.
 */
class TouchForwarder implements TouchCallback {
    final DiagramPage owner;
    final int index;

    TouchForwarder(DiagramPage page, int i) {
        this.owner = page;
        this.index = i;
    }

    @Override
    public void onTouch(MotionEvent motionEvent, int i) {
        this.owner.handleTouch(motionEvent, i, this.index);
    }
}
