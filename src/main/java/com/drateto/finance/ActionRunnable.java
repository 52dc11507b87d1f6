/*
 * Runnable that turns an action name into navigation on the owning Middle, reached through
 * MiddleTask.middle. Three known names open fixed view codes, one of them through DelegateHolder
 * with the stored arguments; any other name goes to view 100002.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.PageView;
import com.drateto.utility.DelegateHolder;

class ActionRunnable implements Runnable {
      final String action;
      final String[] args;
      final MiddleTask middle;

      ActionRunnable(MiddleTask middle, String action, String[] args) {
         this.middle = middle;
         this.action = action;
         this.args = args;
      }

      public void run() {
         if(this.action.equals("SEC_AREA")) {
            // lastViewId is recorded only for SEC_AREA and CAP_SIGN_ONLINE, not for EDIT_ACCOUNT
            // or the fallback.
            this.middle.middle.lastViewId = 100075;
            this.middle.middle.onComplete(100075, (PageView)null);
         } else if(this.action.equals("CAP_SIGN_ONLINE")) {
            this.middle.middle.lastViewId = 100195;
            // Only this branch passes args on, and it creates the handler through DelegateHolder
            // instead of calling onComplete.
            DelegateHolder.getInstance().createHandler(this.middle.middle, 100195, null, this.args, null);
         } else if(this.action.equals("EDIT_ACCOUNT")) {
            this.middle.middle.onComplete(100113, (PageView)null);
         } else {
            this.middle.middle.onComplete(100002, (PageView)null);
         }

      }
   }
