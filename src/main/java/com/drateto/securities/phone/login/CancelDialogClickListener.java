/*
 * Dialog button that only cancels its dialog, so the dialog's cancel listener, if any, runs. The
 * stored listener is never read.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
   final LinkItemListener listener;

   CancelDialogClickListener(LinkItemListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
