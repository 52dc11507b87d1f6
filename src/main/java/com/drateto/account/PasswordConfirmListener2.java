/*
 * Dialog OK handler that checks the entered password before an order is submitted. If
 * TPParameters.getCapwd is non-zero and the field is empty, a warning is sent and the flags are
 * reset. If the entry differs from the AccountPrefs value for this product and user, a different
 * warning is sent. Otherwise the entry is stored on the user through setCAMP when the box is
 * checked, and submitOrder runs.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class PasswordConfirmListener2 implements DialogInterface.OnClickListener {
    final OrderGoView activity;
    final CheckBox checkBox;

    PasswordConfirmListener2(OrderGoView activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (TPParameters.getInstance().getCapwd() != 0 && activity.passwordEdit.getText().length() <= 0) {
            activity.resetFlags();
            activity.mainActivity.sendRequestWithCode(activity.accInfo.getMessage("O_TPPWD_W"), 0);
        } else if (!activity.passwordEdit.getText().toString().equals(AccountPrefs.getCaPassword(activity.getActivity(), activity.mobileInfo.getProdId(1), activity.getSelectedUser().getID()))) {
            activity.mainActivity.sendRequestWithCode(activity.accInfo.getMessage("O_CAPWD_W"), 1);
            activity.resetFlags();
        } else {
            if (checkBox != null && checkBox.isChecked()) {
                activity.getSelectedUser().setCAMP(activity.passwordEdit.getText().toString());
            }
            activity.submitOrder();
        }
    }
}
