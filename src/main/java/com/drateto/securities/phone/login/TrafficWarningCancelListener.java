/*
 * Negative button of TrafficWarningLinkListener's charges warning. It just cancels the dialog, so
 * nothing opens.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class TrafficWarningCancelListener implements DialogInterface.OnClickListener {
   final TrafficWarningLinkListener listener;

   TrafficWarningCancelListener(TrafficWarningLinkListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
