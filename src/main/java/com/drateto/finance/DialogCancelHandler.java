/*
 * Cancel listener that keeps a MiddleController reference but does nothing on cancel, so
 * cancelling only closes the dialog.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class DialogCancelHandler implements DialogInterface.OnCancelListener {
   final MiddleController owner;

   DialogCancelHandler(MiddleController owner) {
      this.owner = owner;
   }

   public void onCancel(DialogInterface dialogInterface) {
   }
}
