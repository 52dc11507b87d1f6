/*
 * Dialog OK handler for the ET_TPWD prompt that puts the trimmed entry on orderRequest. When
 * TPParameters.getTpwd is non-zero, the entry is written to the file named by password if CB_TPWD
 * is checked, and that file is deleted otherwise. The entry is then compared with the selected
 * user's getMP. An empty stored value or a mismatch sends a warning and reopens the prompt through
 * showTransactionPwDialog. A match may clear CertificateHelper.requirePassword, then calls
 * submitOrder.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class TpwdConfirmListener2 implements DialogInterface.OnClickListener {
    final OrderGoView activity;
    final View view;
    final String password;

    TpwdConfirmListener2(OrderGoView activity, View view, String password) {
        this.activity = activity;
        this.view = view;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(ViewIds.ET_TPWD);
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.CB_TPWD);
        if (editText != null) {
            activity.orderRequest.setTradePassword(editText.getText().toString().trim());
        }
        if (TPParameters.getInstance().getTpwd() != 0) {
            if (checkBox != null && checkBox.isChecked()) {
                // The untrimmed entry is what gets written, while the comparisons below use the
                // trimmed one.
                FileStorage.writeFile(activity.getActivity(), password, editText.getText().toString().getBytes());
            } else {
                FileStorage.deleteFile(activity.getActivity(), password);
            }
        }
        UserInfo user = activity.getSelectedUser();
        // The empty stored value is checked first, so it is never treated as a match.
        if (user.getMP().equals("")) {
            activity.mainActivity.sendRequestWithCode(activity.accInfo.getMessage("O_TPPWD_W"), 1);
            activity.showTransactionPwDialog();
        } else if (!user.getMP().equals(editText.getText().toString().trim())) {
            activity.mainActivity.sendRequestWithCode("交易密碼錯誤", 1);
            activity.showTransactionPwDialog();
        } else if (user.getMP().equals(editText.getText().toString().trim())) {
            // requirePassword is cleared only when it is set and authState value 14 is "3"; in
            // every other case it stays as it is.
            if ((CertificateHelper.requirePassword == true) && (activity.authState.getValue(14).equals("3"))) {
                CertificateHelper.requirePassword = false;
            }
            activity.submitOrder();
        }
    }
}
