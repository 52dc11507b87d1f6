/*
 * Keeps two check boxes and the owner's hideTradeDialogSaved flag consistent when the watched box
 * changes.
 */
package com.drateto.finance;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class OrderPopupCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final OrderSetupView owner;
    private final CheckBox hintCheckBox;
    private final CheckBox popupCheckBox;

    OrderPopupCheckListener(OrderSetupView activity, CheckBox checkBox, CheckBox checkBox2) {
        owner = activity;
        popupCheckBox = checkBox;
        hintCheckBox = checkBox2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is kept only when popupCheckBox is checked, which sets the flag and clears
        // hintCheckBox; otherwise hintCheckBox is re-checked, the flag is cleared, and a toast
        // says that a correct trade password must be entered and saved before the confirmation
        // window can be skipped.
        if (!isChecked) {
            if (popupCheckBox.isChecked()) {
                owner.hideTradeDialogSaved = true;
                hintCheckBox.setChecked(false);
            } else {
                owner.hideTradeDialogSaved = false;
                hintCheckBox.setChecked(true);
                owner.showToast("下單時若不顯示交易密碼確認視窗，請輸入正確交易密碼並儲存方可啟用。");
            }
        } else {
            // Checking always clears the flag.
            owner.hideTradeDialogSaved = false;
        }
    }
}
