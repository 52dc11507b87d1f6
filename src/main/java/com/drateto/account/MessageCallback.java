/*
 * Runs on the main looper and turns the certificate messages that PersonalAccountView posts into
 * screen updates. Every message first disconnects the controller. The codes 3 to 7 tested here are
 * the same numbers as the view's MSG_ constants.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
  final PersonalAccountView accountView;
  
  MessageCallback(PersonalAccountView accountView) {
    this.accountView = accountView;
  }
  
  @Override
  public boolean handleMessage(Message message) {
    this.accountView.activity.disconnect();
    // A status reply is applied only while the view is still waiting for one, so a late or
    // repeated reply is ignored.
    if (message.what == 3) {
      if (this.accountView.waitingCa) {
        this.accountView.waitingCa = false;
        this.accountView.userInfo.setCertStatus(this.accountView.status);
        this.accountView.showCaState((String)message.obj);
      } 
    } else if (message.what == 4) {
      this.accountView.recreateConnections();
    } else if (message.what == 5) {
      this.accountView.activity.showMessage(7, "(" + this.accountView.status + ")" + message.obj);
      this.accountView.recreateConnections();
    } else if (message.what == 6) {
      this.accountView.activity.showMessage(7, (String) message.obj);
      this.accountView.recreateConnections();
    } else if (message.what == 7) {
      this.accountView.caStateView.setText((String)message.obj);
    } 
    return true;
  }
}
