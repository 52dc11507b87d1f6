/*
 * Records the first-leg buy/sell choice in touchType1 (1 buy, 2 sell, 0 other) and tints the form
 * background by side. In mode 3 it can also copy the side into touchType2 and refresh the touch
 * names.
 */
package com.drateto.account;

import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class BuySellCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    final FuturesStopOrder page;

    BuySellCheckListener2(final FuturesStopOrder frg) {
        page = frg;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radiogroup, final int rdo) {
        if (rdo == ViewIds.RB_BUY) {
            page.touchType1 = 1;
            // The form is tinted only for buy or sell. Any other id leaves the previous tint in
            // place.
            page.scrollView.setBackgroundColor(-72989);
        } else if (rdo == ViewIds.RB_SELL) {
            page.touchType1 = 2;
            page.scrollView.setBackgroundColor(-1835054);
        } else {
            page.touchType1 = 0;
        }

        // When the order type is RB_SAME, the second leg follows the first leg's side. Under any
        // other order type, touchType2 is left to the second side group.
        if (page.mode == 3) {
            if ((rdo == ViewIds.RB_SELL) && (page.orderTypeGroup.getCheckedRadioButtonId() == ViewIds.RB_SAME)) {
                page.touchType2 = 2;
            } else if ((rdo == ViewIds.RB_BUY) && (page.orderTypeGroup.getCheckedRadioButtonId() == ViewIds.RB_SAME)) {
                page.touchType2 = 1;
            }

            page.refreshTouchNames();
        }
    }
}
