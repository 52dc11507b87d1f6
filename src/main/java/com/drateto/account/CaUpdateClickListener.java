/*
 * Starts renewing the user's certificate when its button is tapped, after first handing the view's
 * user to the controller.
 */
package com.drateto.account;

import android.view.View;

class CaUpdateClickListener implements View.OnClickListener
{
 final PersonalAccountView accountView;

 CaUpdateClickListener(PersonalAccountView accountView)
 {
  this.accountView = accountView;
 }

 @Override
 public void onClick(View view)
 {
  accountView.activity.setUserInfo(accountView.userInfo);
  // A stored, non-empty PIN is first checked in a dialog tagged CAUpdate; unlike apply, oldCaMode
  // is left unchanged. Otherwise renewal starts with an empty PIN.
  if ((accountView.certManager.pinCode != null) && (!accountView.certManager.pinCode.equals("")))
  {
   accountView.certManager.showCheckDialog(accountView.certManager.pinCode, "CAUpdate");
  }
  else
  {
   accountView.certManager.startRenew(accountView.userInfo.getID(), "");
   
   return;
  }
 }
}
