/*
 * Opens the password-change dialog for the user shown in the account view. It first makes that
 * user current in both the controller and UserGroup. It then fills a TPLoginInfo with the product
 * slot-1 serial number, the server time margin and the device model and ID. Finally it shows a
 * PasswordChangeDialog wired to the controller's login callback and tagged with action code
 * 100103.
 */
package com.drateto.account;

import com.drateto.securities.object.UserGroup;
import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.TPLoginInfo;

class CaPwChangeClickListener implements View.OnClickListener
{
 final PersonalAccountView accountView;

 CaPwChangeClickListener(PersonalAccountView accountView)
 {
  this.accountView = accountView;
 }

 @Override
 public void onClick(View view)
 {
  accountView.activity.setUserInfo(accountView.userInfo);
  UserGroup.getInstance().setCurrentUserById(accountView.userInfo.getID());
  TPLoginInfo info = new TPLoginInfo();
  info.SN = accountView.mobileInfo.getSnWithPrefix(1);
  info.TimeMargin = accountView.mobileInfo.getServerTime();
  info.PhoneModel = DeviceInfo.model;
  info.PhoneIMEI = DeviceInfo.deviceId;

  PasswordChangeDialog dialog = new PasswordChangeDialog(accountView.activity.loginHelperCallback, info, accountView.userInfo);
  dialog.setActionCode(100103);
  dialog.showChangePasswordDialog();
 }
}
