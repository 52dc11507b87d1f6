/*
 * Applies the condition dialog's choices to the overseas order page when confirm is pressed. The
 * checked radio button is mapped to a side flag, label and colors, and the chosen product name
 * goes into the date label. The matching product code is stored, then message 3 is posted to the
 * page handler.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.drateto.resources.ViewIds;

class ConditionConfirmListener implements DialogInterface.OnClickListener {
    final ConditionDialogClickListener owner;

    ConditionConfirmListener(ConditionDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the radios from the static extraLayout, which must still be the view this dialog
        // was built with. If neither radio is checked, the label becomes "--" and the flag becomes
        // empty.
        if (((RadioButton) OverseasOrderPage.extraLayout.findViewById(ViewIds.RB_B1)).isChecked()) {
            this.owner.owner.bsTextView.setText("買進");
            this.owner.owner.bsTextView.setTextColor(-65536);
            this.owner.owner.bsFlag = "B";
            OverseasOrderPage.orderLayout.setBackgroundColor(-72989);
        } else if (((RadioButton) OverseasOrderPage.extraLayout.findViewById(ViewIds.RB_S1)).isChecked()) {
            this.owner.owner.bsTextView.setText("賣出");
            this.owner.owner.bsTextView.setTextColor(-16711936);
            this.owner.owner.bsFlag = "S";
            OverseasOrderPage.orderLayout.setBackgroundColor(-1835054);
        } else {
            this.owner.owner.bsTextView.setText("--");
            this.owner.owner.bsFlag = "";
        }
        this.owner.owner.dateTextView.setText(
            this.owner.owner.productNames[this.owner.owner.monthSpinner.getSelectedItemPosition()]);
        // The date label's color follows the flag set just above, so the three branches match the
        // three side cases.
        if (this.owner.owner.bsFlag.equals("B")) {
            this.owner.owner.dateTextView.setTextColor(-65536);
        } else if (this.owner.owner.bsFlag.equals("S")) {
            this.owner.owner.dateTextView.setTextColor(-16711936);
        } else if (this.owner.owner.bsFlag.equals("")) {
            this.owner.owner.dateTextView.setTextColor(-16777216);
        }
        dialog.dismiss();
        // The same spinner position indexes itemArray, so itemArray must stay aligned with
        // productNames. For example, position 2 shows productNames[2] and stores
        // itemArray[2].code.
        this.owner.owner.optionFullCode = this.owner.owner.itemArray[this.owner.owner.monthSpinner.getSelectedItemPosition()].code;
        this.owner.owner.handler.sendEmptyMessage(3);
    }
}
