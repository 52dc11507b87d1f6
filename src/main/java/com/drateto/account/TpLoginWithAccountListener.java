/*
 * Runs the same login-password change flow as TpLoginRefreshListener, but for the first account in
 * the given list. The extras carry the user ID plus that account's BID and AC. The dialog uses
 * action code 100104 and also gets the account detail.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.TPLoginInfo;

import java.util.List;

class TpLoginWithAccountListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  /**
   * A raw List: every use casts element 0 to UserDetailInfo, so the list must be non-empty and
   * hold that type, or get or the cast throws.
   */
  final List list;

  TpLoginWithAccountListener(PersonalAccountView2 outer2,
                             List list2) {
    outer = outer2;
    list = list2;
  }

  @Override
  public void onClick(View v) {
    // 先儲存點入帳號身分證等ID
    String[] param = new String[3];
    param[0] = outer.userInfo.getID();
    param[1] = ((UserDetailInfo) list.get(0)).getBID();
    param[2] = ((UserDetailInfo) list.get(0)).getAC();
    // Unlike TpLoginRefreshListener, this does not call setUserInfo on the controller; only the
    // extras are set.
    outer.controller.setExtras(param);

    // 設定登入密碼變更資料
    TPLoginInfo info = new TPLoginInfo();
    info.SN = outer.mobileInfo.getSnWithPrefix(1);
    info.TimeMargin = outer.mobileInfo.getServerTime();
    info.PhoneModel = DeviceInfo.model;
    info.PhoneIMEI = DeviceInfo.deviceId;

    PasswordChangeDialog dlg = new PasswordChangeDialog(
        outer.controller.loginHelperCallback, info, outer.userInfo);
    dlg.setActionCode(100104);
    // The same first element supplies BID and AC above and the dialog's detail info, so they
    // always refer to one account.
    dlg.setDetailInfo((UserDetailInfo) list.get(0));
    dlg.showChangePasswordDialog();
  }

}
