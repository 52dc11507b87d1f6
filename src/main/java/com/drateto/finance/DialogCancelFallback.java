/*
 * Decides where a cancelled dialog leads on the owning Middle. It opens view 100002 when a current
 * view exists or exitDialogShown is set, and otherwise refreshes the owner, which
 * PendingActionConfirm's reset of that flag can affect.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class DialogCancelFallback implements DialogInterface.OnCancelListener {
   final Middle owner;

   DialogCancelFallback(Middle owner) {
      this.owner = owner;
   }

   public void onCancel(DialogInterface dialogInterface) {
      if (this.owner.currentView != null) {
         this.owner.onComplete(100002, (PageView)null);
      } else if (this.owner.exitDialogShown) {
         this.owner.onComplete(100002, (PageView)null);
      } else {
         this.owner.refresh();
      }

   }
}
