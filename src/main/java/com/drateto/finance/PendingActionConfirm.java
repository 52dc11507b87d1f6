/*
 * Clears the owner's exitDialogShown flag, then switches to view 9 with the active handler if one
 * exists, and otherwise only dismisses the dialog.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class PendingActionConfirm implements DialogInterface.OnClickListener {
   final Middle owner;

   PendingActionConfirm(Middle owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
      // The flag is cleared on both paths, so DialogCancelFallback no longer takes its exit-dialog
      // branch.
      this.owner.exitDialogShown = false;
      if (this.owner.activeHandler != null) {
         this.owner.changeView(9, this.owner.activeHandler);
      } else {
    	  dialogInterface.dismiss();
      }

   }
}
