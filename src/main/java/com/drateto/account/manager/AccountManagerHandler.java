/*
 * Rebuilds the account table when AccountManagerView.onDone posts a message. It removes every
 * table child after the first, title, row and calls addAccountRows to refill it on the handler's
 * looper thread.
 */
package com.drateto.account.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.TableLayout;

import com.drateto.R;

class AccountManagerHandler extends Handler {
    final AccountManagerView owner;

    AccountManagerHandler(AccountManagerView owner) {
      super();
      this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
      TableLayout table = (TableLayout) owner.rootView.findViewById(R.id.account_table);

      if (null != table) {
        // Keep the title row and rebuild the account rows below it
        table.removeViews(1, table.getChildCount() - 1);
        owner.addAccountRows();
      }
    }
  }
