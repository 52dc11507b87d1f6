/*
 * Cancel-button listener for the call confirmation opened by BranchItemClickListener2; the button
 * runs no code of its own, and the dialog closes as AlertDialog buttons do.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchCallNegativeListener2 implements DialogInterface.OnClickListener {
   final BranchItemClickListener2 parent;
   BranchCallNegativeListener2(BranchItemClickListener2 parent){
      this.parent = parent;
   }
   @Override public void onClick(DialogInterface dialog, int which) {
   }
}
