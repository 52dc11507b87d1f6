/*
 * Whichever button this is attached to, the page's version check request runs; which is not
 * checked.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
   final ElecVoteFirstPage host;

   ConfirmDialogListener(ElecVoteFirstPage host) {
      this.host = host;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.host.requestVersionCheck();
   }
}
