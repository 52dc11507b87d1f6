/*
 * On any message, moves focus to the owner's value field, toggles the soft keyboard, then asks it
 * to show for that field.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

class FocusHandler extends Handler {

    final AlertSettingPage owner;

    FocusHandler(AlertSettingPage owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.valueEdit.requestFocus();
        owner.inputManager.toggleSoftInput(0, 0);
        owner.inputManager.showSoftInput(owner.valueEdit, 0);
    }

}
