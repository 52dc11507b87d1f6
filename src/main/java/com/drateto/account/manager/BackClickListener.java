/*
 * Handles the header back button. It goes to the history menu through code 100002 when the frame
 * has one, otherwise to 100111 with UserGroup's ACO, the same routing handleTouch uses.
 */
package com.drateto.account.manager;

import android.view.View;

import com.drateto.securities.object.UserGroup;

class BackClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    BackClickListener(AccountManagerView owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      if (owner.frame.hasHistoryMenu()) {
        owner.frame.onComplete(100002, null);
      } else {
        owner.frame.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(),
                                       null);
      }
    }
  }
