/*
 * Handles confirmation of the trade password dialog. It stores the entered password on orderInfo,
 * may save or delete it for the account, then checks it against the selected user's value. When
 * the value from getTMP() is empty, or differs from the trimmed input, an error is shown with code
 * 1 and the dialog reopens. Only a match sends the order.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

// 交易密碼確認監聽器
class TradePasswordConfirmListener implements DialogInterface.OnClickListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;
    
    /** 視圖元件 */
    final View view;
    
    /** 帳號 */
    final String accountNo;

    /**
     * 建構子
     */
    TradePasswordConfirmListener(OverseasOrderPage orderPanel, View view, String accountNo) {
        this.orderPanel = orderPanel;
        this.view = view;
        this.accountNo = accountNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText et = (EditText) view.findViewById(ViewIds.ET_TPWD);
        CheckBox cb = (CheckBox) view.findViewById(ViewIds.CB_TPWD);
        if (et != null)
            orderPanel.orderInfo.setTradePassword(et.getText().toString().trim());
        // Saving happens only when getKptpwd() is non-zero. A checked box then writes the
        // untrimmed field text to a file named by accountNo, and an unchecked box deletes that
        // file.
        if(TPParameters.getInstance().getKptpwd() != 0) {
            if (cb != null && cb.isChecked()) {
                FileStorage.writeFile(orderPanel.mainFrame.getActivity(),
                        accountNo,
                        et.getText().toString().getBytes());
            } else {
                FileStorage.deleteFile(orderPanel.mainFrame.getActivity(), accountNo);
            }
        }

        // The ACCInfo instance is cleared before selectedUserInfo() is read for the comparison.
        ACCInfo.clearInstance();
        UserInfo userInfo = orderPanel.selectedUserInfo();
        if (userInfo.getTMP().equals(new String())) {
            orderPanel.mainFrame.sendRequestWithCode(orderPanel.accInfo.getMessage("O_TPPWD_W"),
                    1);
            orderPanel.showTradePasswordDialog();
        } else if (!userInfo.getTMP().equals(
                et.getText().toString().trim())) {
            orderPanel.mainFrame.sendRequestWithCode("交易密碼錯誤",
                    1);
            orderPanel.showTradePasswordDialog();
        } else if (userInfo.getTMP().equals(
                et.getText().toString().trim())) {
            // Before sending, requirePassword is cleared only when it is set and touchSession
            // value 14 is "3".
            if (true == CertificateHelper.requirePassword
                    && orderPanel.touchSession.getValue(14).equals("3")) {
                CertificateHelper.requirePassword = false;
            }
            orderPanel.sendOrder();
        }
    }
}
