/*
 * Dialog button that sends view code 100031 through the handler's screen activity, passing the
 * screen's host as the page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class RetryPurchaseClick implements DialogInterface.OnClickListener {
      final ResponseHandler handler;

      RetryPurchaseClick(ResponseHandler handler) {
         this.handler = handler;
      }

      public void onClick(DialogInterface dialog, int which) {
         this.handler.screen.activity.onComplete(100031, this.handler.screen.host);
      }
   }
