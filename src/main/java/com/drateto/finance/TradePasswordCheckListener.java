/*
 * Drives the owner's tradePwSaved flag from a check box: checking it requires a non-empty password
 * field, and clearing it re-checks enableBox.
 */
package com.drateto.finance;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class TradePasswordCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final OrderSetupView owner;
    private final EditText passwordEdit;
    private final CheckBox disableBox;
    private final CheckBox enableBox;

    TradePasswordCheckListener(OrderSetupView activity, EditText editText, CheckBox disableCheckBox, CheckBox enableCheckBox) {
        owner = activity;
        passwordEdit = editText;
        disableBox = disableCheckBox;
        enableBox = enableCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // With an empty field, a toast says the trade password must not be empty and
            // disableBox is unchecked instead of the flag being set.
            if (passwordEdit.length() > 0) {
                owner.tradePwSaved = true;
            } else {
                owner.showToast("交易密碼不得為空");
                disableBox.setChecked(false);
            }
        } else {
            // enableBox is checked before the flag is cleared.
            enableBox.setChecked(true);
            owner.tradePwSaved = false;
        }
    }
}
