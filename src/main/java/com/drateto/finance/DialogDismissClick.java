/*
 * Button listener with an empty onClick, giving a dialog a button whose press does nothing beyond
 * the dialog's own dismiss.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class DialogDismissClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   DialogDismissClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
