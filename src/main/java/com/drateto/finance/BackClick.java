/*
 * Dialog button listener that reports completion code 20 to the owning MiddleController with no
 * page view, whichever button was pressed.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class BackClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   BackClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface di, int which) {
      this.owner.onComplete(20, null);
   }
}
