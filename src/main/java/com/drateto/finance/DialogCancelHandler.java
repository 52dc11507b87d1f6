package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancelling only closes the dialog; this listener adds no further action.
 */
class DialogCancelHandler implements DialogInterface.OnCancelListener {
   final AppContext owner;

   DialogCancelHandler(AppContext owner) {
      this.owner = owner;
   }

   public void onCancel(DialogInterface dialogInterface) {
   }
}
