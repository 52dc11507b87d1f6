/*
 * Runs AccountDetailView updates on the handler's thread, keyed by message.what: 0 and 1 call
 * refresh and onRefresh, 2 enables or disables the View in obj, and 3 and 4 put obj's text into
 * the CA info and state message views, each only when that view is non-null.
 */
package com.drateto.account.manager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ManagerHandler extends Handler
{
  final AccountDetailView manager;

  ManagerHandler(AccountDetailView manager)
  {
    this.manager = manager;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.manager.refresh();
      break;
    case 1:
      this.manager.onRefresh();
      break;
    case 2:
      ((View)message.obj).setEnabled(message.arg2 == 1);
      break;
    case 3:
    {
      String caText = (String)message.obj;
      if (this.manager.caInfoView != null)
        this.manager.caInfoView.setText(caText);
    }
    // falls through: the state message shows the same text
    case 4:
    {
      String stateText = (String)message.obj;
      if (this.manager.stateMessageView != null)
        this.manager.stateMessageView.setText(stateText);
      break;
    }
    default:
      break;
    }
  }
}
