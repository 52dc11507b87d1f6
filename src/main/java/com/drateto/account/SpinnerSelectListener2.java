/*
 * Records the chosen account position on the order page and refreshes the finance display when
 * finance is enabled. It then updates the first-sell box for the new account.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener2 implements AdapterView.OnItemSelectedListener {

    final StockOrderPage owner;

    SpinnerSelectListener2(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
            View view, int position, long id) {
        owner.selectedAccount = position;

        // The returned user info is not used; only the call on the page is made.
        owner.getSelectedUserInfo();
        if (owner.accInfo.isFinanceEnabled()) {
            // The finance display flag follows isFinanceVisible(). When finance is disabled, the
            // display is left as it was.
            if(owner.accInfo.isFinanceVisible()) {
                owner.updateFinanceDisplay(true);
            } else {
                owner.updateFinanceDisplay(false);
            }
        }
        owner.updateFirstSellBox();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
