/*
 * Opens the login-password change dialog for the account view's user. It stores the user on the
 * controller with the user ID as its only extra, and fills a TPLoginInfo with the serial, server
 * time and device data. It then shows a PasswordChangeDialog with action code 100103.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.TPLoginInfo;

// 登入密碼變更
class TpLoginRefreshListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  TpLoginRefreshListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    // 先儲存查詢帳號身分證等ID
    outer.controller.setUserInfo(outer.userInfo);
    // Extras hold only the ID here. TpLoginWithAccountListener passes the ID, BID and AC instead.
    outer.controller.setExtras(new String[] { outer.userInfo.getID() });

    // 設定密碼變更資料
    TPLoginInfo info = new TPLoginInfo();
    info.SN = outer.mobileInfo.getSnWithPrefix(1);
    info.TimeMargin = outer.mobileInfo.getServerTime();
    info.PhoneModel = DeviceInfo.model;
    info.PhoneIMEI = DeviceInfo.deviceId;

    PasswordChangeDialog dlg = new PasswordChangeDialog(
        outer.controller.loginHelperCallback, info, outer.userInfo);
    dlg.setActionCode(100103);
    dlg.showChangePasswordDialog();
  }

}
