/*
 * Dialog button handler that dismisses the dialog, then takes one of three paths on
 * NearbyBranchPage. If a parent page is set, it returns there with code 9. If state is 100147, it
 * calls onComplete with 100002 and no page. Otherwise it sets BRANCH_TITLE, state 100062 and the
 * getSecuritiesBranchCity list, and rebuilds the view.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   final NearbyBranchPage page;
   ConfirmDialogClickListener(NearbyBranchPage page){
      this.page = page;
   }
   @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();

      if(page.parentPage != null) {
         page.context.onComplete(9, page.parentPage);
      }else if(page.state == 100147) {
         page.context.onComplete(100002, (PageView)null);
      }else {
         page.title = page.accInfo.getMessage("BRANCH_TITLE");
         page.state = 100062;
         page.shownBranches = page.accInfo.getSecuritiesBranchCity();
         page.recreateConnections();
      }
   }
}
