/*
 * Handles a tap on an account row. It passes the row's user index and item to
 * AccountManagerView.startAccountAction, then makes that user current in UserGroup. When ACCInfo
 * reports isTWCAGenkey, it also loads the user's FTIME file into ACCInfo. The file name joins the
 * TP product ID and the user ID. If that per-user file is missing, the shared file is copied under
 * the per-user name so later taps read it directly.
 */
package com.drateto.account.manager;

import android.view.View;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class AccountItemClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    AccountItemClickListener(AccountManagerView owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      // The cast relies on this listener being attached only to AccountRowView instances, as
      // addAccountRows does.
      AccountRowView row = (AccountRowView) v;
      owner.startAccountAction(row.getUserInfoIndex(), row.getAccountInfo());
      //Set user ID
      UserInfo user = UserGroup.getInstance().getUserInfo(row.getUserInfoIndex());
      UserGroup.getInstance().setCurrentUserById(user.getID());
      if (owner.accInfo.isTWCAGenkey()) {
        ACCInfo info = ACCInfo.getInstance();
        String Id = info.getTPProdID();
        byte[] ftime = FileStorage.readFile(owner.frame.getActivity(),
                                            Id + "_" + user.getID() + "_FTIME", true);

        if (null == ftime) {
          // Fall back to the shared entry and copy it to this user
          ftime = FileStorage.readFile(owner.frame.getActivity(), Id + "__FTIME", true);
          if (null != ftime) {
            FileStorage.writeFile2(owner.frame.getActivity(),
                                   Id + "_" + user.getID() + "_FTIME", ftime);
            info.setFTime(FileStorage.decodeUtf8Trimmed(ftime));
          }
        } else if (null != ftime) {
          info.setFTime(FileStorage.decodeUtf8Trimmed(ftime));
        }
      }
    }
  }
