/*
 * Checks the typed trade password against the user's stored MP value when the dialog button is
 * pressed. Only a match saves the order-password setting, and the setting is reloaded whatever the
 * outcome.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserInfo;

class TradePasswordConfirmListener implements DialogInterface.OnClickListener {

    private final OrderSetupView owner;
    private final View rootView;
    private final UserInfo userInfo;

    TradePasswordConfirmListener(OrderSetupView activity, View view, UserInfo data) {
        owner = activity;
        rootView = view;
        userInfo = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText tpedt = (EditText) rootView.findViewById(ViewIds.ET_TPWD);
        CheckBox tpcbox = (CheckBox) rootView.findViewById(ViewIds.CB_TPWD);
        ACCInfo accInfo = ACCInfo.getInstance();
        UserInfo mUserInfo = userInfo;
        // The empty stored value is tested first, so an empty entry can never count as a match;
        // the O_TPPWD_W message is sent with code 1.
        if (mUserInfo.getMP().equals("")) {
            owner.pageHost.sendRequestWithCode(owner.accInfo.getMessage("O_TPPWD_W"), 1);
            owner.orderPasswordSwitching = false;
        } else if (!mUserInfo.getMP().equals(tpedt.getText().toString().trim())) {
            owner.pageHost.sendRequestWithCode("交易密碼錯誤", 1);
            owner.orderPasswordSwitching = false;
        } else if (mUserInfo.getMP().equals(tpedt.getText().toString().trim())) {
            // The setting is saved before orderPasswordSwitching is set to true.
            owner.saveOrderPasswordSetting();
            owner.orderPasswordSwitching = true;
        }
        // Runs for every outcome, including both failure cases, after orderPasswordSwitching has
        // been set.
        owner.loadOrderPasswordSetting();
    }
}
