/*
 * Cancel listener for the dialogs opened from the branch action choice; cancelling runs no code of
 * its own.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchActionCancelListener implements DialogInterface.OnCancelListener {
   final BranchActionClickListener parent;
   BranchActionCancelListener(BranchActionClickListener parent){
      this.parent = parent;
   }
   @Override public void onCancel(DialogInterface dialog) {
   }
}
