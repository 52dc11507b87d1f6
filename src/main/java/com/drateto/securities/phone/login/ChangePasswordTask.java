/*
 * Runnable that opens the password-change dialog as a first login (action code 100102) with the
 * owning flow's helper, login info and accounts object. It also passes on the done callback and
 * detail info when a login request is pending.
 */
package com.drateto.securities.phone.login;

import com.drateto.securities.object.UserInfo;

class ChangePasswordTask implements Runnable {
    final LoginFlow owner;
    final UserInfo userInfo;

    ChangePasswordTask(LoginFlow owner, UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        PasswordChangeDialog dialog = new PasswordChangeDialog(owner.loginHelper,
                owner.loginInfo, userInfo, owner.accountsObject);
        dialog.setActionCode(100102);
        if (owner.loginRequest != null) {
            dialog.dataListener = owner.loginRequest.doneCallback;
            dialog.setDetailInfo(owner.loginRequest.detailInfo);
        }
        dialog.showChangePasswordDialog();
    }
}
