/*
 * Cancel listener for NearbyBranchPage dialogs that dismisses the dialog when it is cancelled, for
 * example by the back key.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
   final NearbyBranchPage page;
   DismissCancelListener(NearbyBranchPage page){
      this.page = page;
   }
   @Override public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
   }
}
