/*
 * Logs in the first user in the group by making it the current user. It then collects login
 * details and opens the password change dialog with them.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.TPLoginInfo;

class LoginClickListener implements View.OnClickListener {
    final AccountsView accountsView;

    LoginClickListener(AccountsView accountsView) {
        this.accountsView = accountsView;
    }

    @Override
    public void onClick(View view) {
        // The detail dialog is dismissed first so that the password dialog is not shown on top of
        // it.
        this.accountsView.detailDialog.dismiss();
        // Index 0 is always used, so the group must contain at least one user.
        UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
        this.accountsView.pageHost.setUserInfo(userInfo);
        // The user is set both on the page host and as the group's current user, looked up by the
        // user's ID.
        UserGroup.getInstance().setCurrentUserById(userInfo.getID());
        TPLoginInfo tPLoginInfo = new TPLoginInfo();
        // SN and time margin come from mm; the phone model and device id come from DeviceInfo.
        tPLoginInfo.SN = this.accountsView.mm.getSnWithPrefix(1);
        tPLoginInfo.TimeMargin = this.accountsView.mm.getServerTime();
        tPLoginInfo.PhoneModel = DeviceInfo.model;
        tPLoginInfo.PhoneIMEI = DeviceInfo.deviceId;
        PasswordChangeDialog passwordChangeDialog = new PasswordChangeDialog(this.accountsView.pageHost.loginHelperCallback, tPLoginInfo, userInfo);
        // The action code is set before the dialog is shown.
        passwordChangeDialog.setActionCode(100103);
        passwordChangeDialog.showChangePasswordDialog();
    }
}
