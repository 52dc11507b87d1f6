/*
 * Cancel-button listener for the filter dialog that dismisses it without changing the filter or
 * the button label.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class FilterNegativeListener implements DialogInterface.OnClickListener {
   final BranchFilterClickListener parent;
   FilterNegativeListener(BranchFilterClickListener parent){
      this.parent = parent;
   }

   @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
