/*
 * Button listener that holds a MiddleController but does nothing when clicked.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class EmptyClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   EmptyClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
