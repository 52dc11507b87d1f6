/*
 * Negative button of the charges warning built by SignLinkListener. It only cancels the dialog, so
 * no link opens.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class SignLinkCancelListener implements DialogInterface.OnClickListener {
   final SignLinkListener listener;

   SignLinkCancelListener(SignLinkListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
