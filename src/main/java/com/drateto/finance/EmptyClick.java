package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Button handler with no action; clicking only closes the dialog.
 */
class EmptyClick implements DialogInterface.OnClickListener {
   final AppContext owner;

   EmptyClick(AppContext owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
