/*
 * Translates auth-module message codes into the codes that the owner's loginHelperCallback
 * expects. Code 0 becomes 3 and code 1 stays 1, both keeping obj; code 2 becomes 4 with the
 * DATA_LOAD text; code 3 becomes 5 with no payload. Any other code is dropped.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.os.Message;

import com.drateto.auth.MessageHandler;

class MessageRouter implements MessageHandler {
   final Middle owner;

   MessageRouter(Middle context) {
      this.owner = context;
   }

   public void handleMessage(Message message) {
      int code = message.what;
      if (code == 0) {
         dispatchResponse(3, message.obj);
      } else if (code == 1) {
         dispatchResponse(1, message.obj);
      } else if (code == 2) {
         dispatchResponse(4, owner.accInfo.getMessage("DATA_LOAD"));
      } else if (code == 3) {
         dispatchResponse(5, (Object)null);
      }
   }

   private void dispatchResponse(int responseCode, Object payload) {
      // A new Message is taken from the pool for each call instead of reusing the incoming one.
      Message response = Message.obtain();
      response.what = responseCode;
      response.obj = payload;
      owner.loginHelperCallback.handleMessage(response);
   }
}
