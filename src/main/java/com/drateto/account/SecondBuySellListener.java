/*
 * Tracks the second-leg side on the stop-order page. Only in mode 3 does it set touchType2 (1 buy,
 * 2 sell, 0 other) and refresh the touch names.
 */
package com.drateto.account;

import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class SecondBuySellListener implements RadioGroup.OnCheckedChangeListener {
    final FuturesStopOrder page;

    SecondBuySellListener(final FuturesStopOrder frg) {
        page = frg;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radiogroup, final int i) {
        // Outside mode 3, changes to this group are ignored and touchType2 is left as it was.
        if (page.mode == 3) {
            if (i == ViewIds.RB_BUY2) {
                page.touchType2 = 1;
            } else if (i == ViewIds.RB_SELL2) {
                page.touchType2 = 2;
            } else {
                page.touchType2 = 0;
            }

            page.refreshTouchNames();
        }
    }
}
