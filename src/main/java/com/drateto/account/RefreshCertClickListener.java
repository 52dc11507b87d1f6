/*
 * When clicked, makes the account view's user current in the user group and then posts message 2
 * to the view's handler, which requests the certificate status. The user is set first so the
 * handler runs with the right user current.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.object.UserGroup;

class RefreshCertClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  RefreshCertClickListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    UserGroup.getInstance().setCurrentUserById(
        outer.userInfo.getID());

    outer.handler.sendEmptyMessage(2);
  }

}
