/*
 * Toggles one account's hidden flag between "Y" and "N" when its checkbox is clicked. It reports
 * the change to AccountDetailView, makes the account current in UserGroup and recolors its status
 * text. Any value other than "Y" counts as shown. Hiding is allowed only while
 * hasTwoOrMoreDisabled is true for the account's type; otherwise the click is undone and the
 * CAN_NOT_HIDDEN message is shown.
 */
package com.drateto.account.manager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;

class HiddenToggleListener
  implements View.OnClickListener
{
  final AccountDetailView manager;
  final UserDetailInfo info;
  final TextView statusView;

  HiddenToggleListener(AccountDetailView manager, UserDetailInfo info, TextView statusView)
  {
    this.manager = manager;
    this.info = info;
    this.statusView = statusView;
  }

  @Override
  public void onClick(View view)
  {
    if (this.info.getHidden().equals("Y"))
    {
      this.manager.updateHiddenAccounts(false, this.info.getType(), this.info.getBID(), this.info.getAC());
      this.info.setHidden("N");
      UserGroup.getInstance().setCurrentAccount(this.info);
      this.statusView.setTextColor(-1);
    }
    else if (this.manager.hasTwoOrMoreDisabled(this.info.getType()))
    {
      this.manager.updateHiddenAccounts(true, this.info.getType(), this.info.getBID(), this.info.getAC());
      this.info.setHidden("Y");
      UserGroup.getInstance().setCurrentAccount(this.info);
      this.statusView.setTextColor(-65536);
    }
    else
    {
      ((CheckBox)view).setChecked(false);
      this.manager.host.showMessage(7, this.manager.accInfo.getMessage("CAN_NOT_HIDDEN"));
    }
    this.statusView.postInvalidate();
  }
}
