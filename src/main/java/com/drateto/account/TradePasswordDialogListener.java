/*
 * Button handler for the trade password dialog. It copies the trimmed entry into the order info.
 * When tpwd is non-zero it then stores or deletes the entry under the given FileStorage key,
 * depending on the check box, and finally it sends the order.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class TradePasswordDialogListener implements DialogInterface.OnClickListener {
    final OverseasOrderPage page;
    final View view;
    final String key;

    TradePasswordDialogListener(OverseasOrderPage page, View view, String key) {
        this.page = page;
        this.view = view;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText et_TPWD = (EditText) this.view.findViewById(ViewIds.ET_TPWD);
        CheckBox cb_TPWD = (CheckBox) this.view.findViewById(ViewIds.CB_TPWD);
        if (et_TPWD != null) {
            this.page.orderInfo.setTradePassword(et_TPWD.getText().toString().trim());
        }
        // When tpwd is non-zero, a ticked CB_TPWD writes the untrimmed text as bytes under key,
        // and an unticked or missing box deletes the stored entry.
        if (TPParameters.getInstance().getTpwd() != 0) {
            if (cb_TPWD == null || !cb_TPWD.isChecked()) {
                FileStorage.deleteFile(this.page.mainFrame.getActivity(), this.key);
            } else {
                FileStorage.writeFile(this.page.mainFrame.getActivity(), this.key, et_TPWD.getText().toString().getBytes());
            }
        }
        this.page.sendOrder();
    }
}
