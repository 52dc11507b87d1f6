/*
 * Passes login-related Messages on to a PasswordResultHandler. Only what codes 3 and 4 are
 * forwarded, and all other codes are dropped.
 */
package com.drateto.finance;

import android.os.Message;

import com.drateto.finance.phone.core.MessageListener;
import com.drateto.securities.phone.login.PasswordResultHandler;

class MessageForwarder implements MessageListener {
      final PasswordResultHandler handler;
      final MiddleTask middle;

      MessageForwarder(MiddleTask middle, PasswordResultHandler handler) {
         this.middle = middle;
         this.handler = handler;
      }

      public void onMessage(Message message) {
         if(message.what == 3) {
            // Assigning what its own value leaves the message as it was; the handler receives the
            // same Message object.
            message.what = 3;
            this.handler.handleMessage(message);
         } else if(message.what == 4) {
            message.what = 4;
            this.handler.handleMessage(message);
         }

      }
   }
