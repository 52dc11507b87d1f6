/*
 * Tracks the fill-type choice. Checking RB_AON_all sets the owner's aonSelected to true, and any
 * other button sets it to false; OrderConfirmListener2 reads this flag for the summary.
 */
package com.drateto.account;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class OrderTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OrderGoView owner;
    final TextView statusView;

    OrderTypeRadioListener(OrderGoView owner, TextView statusView) {
        this.owner = owner;
        this.statusView = statusView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == ViewIds.RB_AON_all) {
            // The status text changes only while the view is shown, but the flag is updated either
            // way.
            if (statusView.isShown()) {
                statusView.setText(owner.accInfo.getMessage("GO_DELEGATE_TYPE_AON"));
            }
            owner.aonSelected = true;
        } else {
            if (statusView.isShown()) {
                statusView.setText(owner.accInfo.getMessage("GO_DELEGATE_TYPE_ANY"));
            }
            owner.aonSelected = false;
        }
    }
}
