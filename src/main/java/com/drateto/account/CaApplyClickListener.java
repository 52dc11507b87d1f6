/*
 * Starts a certificate application when its button is tapped, after first handing the view's user
 * to the controller.
 */
package com.drateto.account;

import android.view.View;

class CaApplyClickListener implements View.OnClickListener
{
 final PersonalAccountView accountView;

 CaApplyClickListener(PersonalAccountView accountView)
 {
  this.accountView = accountView;
 }

 @Override
 public void onClick(View view)
 {
  accountView.activity.setUserInfo(accountView.userInfo);
  // A stored, non-empty PIN is first checked in a dialog tagged CAApply, with oldCaMode set;
  // otherwise the application starts at once with an empty PIN.
  if ((accountView.certManager.pinCode != null) && (!accountView.certManager.pinCode.equals("")))
  {
   accountView.certManager.oldCaMode = true;
   accountView.certManager.showCheckDialog(accountView.certManager.pinCode, "CAApply");
  }
  else
  {
   accountView.certManager.startApply(accountView.userInfo.getID(), "");
   
   return;
  }
 }
}
