/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener5 implements DialogInterface.OnClickListener {
   final NearbyBranchPage page;
   DismissClickListener5(NearbyBranchPage page){
      this.page = page;
   }
   @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
