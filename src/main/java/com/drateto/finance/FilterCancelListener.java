/*
 * Cancel listener for the filter dialog that dismisses it and leaves the current filter and button
 * label unchanged.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class FilterCancelListener implements DialogInterface.OnCancelListener {
   final BranchFilterClickListener parent;
   FilterCancelListener(BranchFilterClickListener parent){
      this.parent = parent;
   }
   @Override public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
   }
}
