/*
 * Moves the page's default price between the start and end input fields as the deal-type radio
 * changes. The other field is cleared, so only one field holds a price.
 */
package com.drateto.account;

import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class DealTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AccountOrderPage orderPage;

    DealTypeRadioListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.RB_DEAL0) {
            this.orderPage.startInputEdit.setText(this.orderPage.getDefaultPrice());
            this.orderPage.endInputEdit.setText("");
        } else if (checkedId == ViewIds.RB_DEAL1) {
            this.orderPage.startInputEdit.setText("");
            this.orderPage.endInputEdit.setText(this.orderPage.getDefaultPrice());
        }
    }
}
