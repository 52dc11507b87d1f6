/*
 * Dialog button handler for the trade password prompt. It copies the entered password into the
 * order request and then submits the order. Before that, it stores or deletes the password in
 * FileStorage under the key passed as the third constructor argument.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class TradePasswordSaveListener implements DialogInterface.OnClickListener {
    final OrderGoView owner;
    final View view;
    final String password;

    TradePasswordSaveListener(OrderGoView owner, View view, String password) {
        this.owner = owner;
        this.view = view;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EditText etPassword = (EditText) view.findViewById(ViewIds.ET_TPWD);
        CheckBox cbSavePassword = (CheckBox) view.findViewById(ViewIds.CB_TPWD);
        if (etPassword != null) {
            owner.orderRequest.setTradePassword(etPassword.getText().toString().trim());
        }
        // Storage is touched only when tpwd is non-zero. A checked box writes the field's
        // untrimmed text bytes, while an unchecked or missing box deletes the entry.
        if (TPParameters.getInstance().getTpwd() != 0) {
            if (cbSavePassword != null && cbSavePassword.isChecked()) {
                FileStorage.writeFile(owner.getAppContext(), password, etPassword.getText().toString().getBytes());
            } else {
                FileStorage.deleteFile(owner.getAppContext(), password);
            }
        }
        // The order is submitted whether or not a password field was found.
        owner.submitOrder();
    }
}
