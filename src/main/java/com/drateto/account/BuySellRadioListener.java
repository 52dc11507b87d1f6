/*
 * Keeps the order page's stopMode in step with the buy/sell radio group. It also gives the page's
 * scroll view a fixed background color for each side.
 */
package com.drateto.account;

import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class BuySellRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AccountOrderPage orderPage;

    BuySellRadioListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    /**
     * Buy sets mode 1 and sell sets mode 2. Any other checked id sets mode 0 but does not recolor
     * the view, so the last buy or sell color stays.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.RB_BUY) {
            this.orderPage.stopMode = 1;
            this.orderPage.scrollView.setBackgroundColor(-72989);
        } else if (checkedId == ViewIds.RB_SELL) {
            this.orderPage.stopMode = 2;
            this.orderPage.scrollView.setBackgroundColor(-1835054);
        } else {
            this.orderPage.stopMode = 0;
        }
    }
}
