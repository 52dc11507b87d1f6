/*
 * Dialog button handler with the same three-way exit as the confirm listener. It returns to the
 * parent page when set and calls onComplete with 100002 when state is 100147. Otherwise it
 * switches to state 100062 with BRANCH_TITLE and the getSecuritiesBranchCity list, then rebuilds
 * the view.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
   final NearbyBranchPage page;
   RetryDialogClickListener(NearbyBranchPage page){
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
