/*
 * Cancel listener for a NearbyBranchPage dialog that runs no code when the dialog is cancelled.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelNoopListener implements DialogInterface.OnCancelListener {
   final NearbyBranchPage page;
   CancelNoopListener(NearbyBranchPage page){
      this.page = page;
   }
   @Override public void onCancel(DialogInterface dialog) {
   }
}
