package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Clicking any button only closes the dialog; no further action runs here.
 */
class DialogDismissClick implements DialogInterface.OnClickListener {
   final AppContext owner;

   DialogDismissClick(AppContext owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
