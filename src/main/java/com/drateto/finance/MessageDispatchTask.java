/*
 * Runnable that opens, on the owning Middle, the view code carried in a Message's obj; obj must be
 * an Integer, or the cast throws.
 */
package com.drateto.finance;

import android.os.Message;

import com.drateto.finance.phone.core.PageView;

class MessageDispatchTask implements Runnable {
      final Message message;
      final MiddleTask middle;

      MessageDispatchTask(MiddleTask middle, Message message) {
         this.middle = middle;
         this.message = message;
      }

      public void run() {
         this.middle.middle.onComplete(((Integer)this.message.obj).intValue(), (PageView)null);
      }
   }
