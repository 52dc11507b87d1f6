package com.drateto.account.manager;

import android.os.Message;

import com.drateto.securities.phone.login.ITPNotification;

class AddMultikeyAccount$5 implements ITPNotification {
   final AddMultikeyAccountPage page;

   AddMultikeyAccount$5(AddMultikeyAccountPage page) {
      this.page = page;
   }

   @Override
   public void onMessage(Message msg) {
      // Only message 0 is relayed, with obj passed on as a String. Other messages are dropped.
      if(msg.what == 0) {
         this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(0, (String)msg.obj));
      }

   }
}
