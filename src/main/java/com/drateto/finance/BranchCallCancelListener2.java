/*
 * Cancel listener for the call confirmation opened by BranchItemClickListener2; cancelling the
 * dialog runs no code of its own.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchCallCancelListener2 implements DialogInterface.OnCancelListener {
   final BranchItemClickListener2 parent;
   BranchCallCancelListener2(BranchItemClickListener2 parent){
      this.parent = parent;
   }
   @Override public void onCancel(DialogInterface dialog) {
   }
}
