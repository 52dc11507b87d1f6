/*
 * Relays each touch from a chart to the page's handleTouch, passing the event and location
 * together with the fixed index given at construction.
 */
package com.drateto.finance.analysis;

import android.view.MotionEvent;
import com.drateto.finance.phone.chart.TouchCallback;

class TouchForwarder implements TouchCallback {
    final DiagramPage owner;
    final int index;

    TouchForwarder(DiagramPage page, int index) {
        this.owner = page;
        this.index = index;
    }

    @Override
    public void onTouch(MotionEvent event, int location) {
        this.owner.handleTouch(event, location, this.index);
    }
}
