/*
 * Opens the login dialog from a row's sign-in button, whose tag must hold the AccountItem. The
 * user matching the item's user, branch and account IDs supplies the extra code and is preset in
 * the dialog. With no match, the first user's KEY is used and a null preset user is passed. With
 * w7006Enabled it only shows a message.
 */
package com.drateto.account.manager;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.securities.object.AccountItem;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.TPLoginInfo;

class SignInClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    SignInClickListener(AccountManagerView owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      if (owner.w7006Enabled) {
        owner.frame.loginHelperCallback.showMessage("非委任授權帳號");
        return;
      }
      AccountItem item = (AccountItem) v.getTag();
      UserInfo info = UserGroup.getInstance().findUserInfoByAccount(item.getUserId(), item.getBranchId(), item.getAccountNo());
      String key;

      if (info != null) {
        key = info.getKEY();
      } else {
        key = UserGroup.getInstance().getUserInfo(0).getKEY();
      }

      // The request is filled the same way as in AccountManagerView.startAccountAction.
      TPLoginInfo info_ = new TPLoginInfo();
      info_.SN = MobileInfo.getInstance().getSnWithPrefix(1);
      info_.TimeMargin = MobileInfo.getInstance().getServerTime();
      info_.PhoneModel = DeviceInfo.model;
      info_.PhoneIMEI = DeviceInfo.deviceId;
      LoginDialogHelper loginDialog = new LoginDialogHelper(
          owner.frame.loginHelperCallback, owner, null, info_);
      loginDialog.applyLoginData(item);
      loginDialog.setExtraCode(key);
      loginDialog.setLoginMode(2);
      loginDialog.setPresetUser(info);
      loginDialog.show3();
    }
  }
