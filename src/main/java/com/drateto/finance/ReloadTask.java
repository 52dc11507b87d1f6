/*
 * Runnable that asks the owning Middle to open view 100139 with no page view.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.PageView;

class ReloadTask implements Runnable {
      final MiddleTask middle;

      ReloadTask(MiddleTask middle) {
         this.middle = middle;
      }

      public void run() {
         this.middle.middle.onComplete(100139, (PageView)null);
      }
   }
