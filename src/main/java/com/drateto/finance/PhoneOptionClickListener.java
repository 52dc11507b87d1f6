/*
 * Maps the chosen item of a phone-option list dialog to a message name passed to the controller's
 * onMessage. It compares the item text with four SystemMessage texts.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class PhoneOptionClickListener implements DialogInterface.OnClickListener {

    final MiddleController owner;
    final String[] items;

    PhoneOptionClickListener(MiddleController controller, String[] ss) {
        this.owner = controller;
        this.items = ss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matching is by displayed text, so items must be built from the same SystemMessage keys.
        // An item matching none of the four does nothing, and which must be a valid index into
        // items.
        if (items[which].equals(owner.sysMessage.getMessage("TEL_ORDER"))) {
            owner.onMessage("OrderTel");
        } else if (items[which].equals(owner.sysMessage.getMessage("SALE_TEL_ORDER"))) {
            owner.onMessage("SaleTel");
        } else if (items[which].equals(owner.sysMessage.getMessage("OUTSIDE_TEL1"))) {
            owner.onMessage("Tel1");
        } else if (items[which].equals(owner.sysMessage.getMessage("OUTSIDE_TEL2"))) {
            owner.onMessage("Tel2");
        }

    }
}
