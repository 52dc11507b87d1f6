/*
 * View click version of the same three-way exit. It returns to the parent page when one is set and
 * calls onComplete with 100002 when state is 100147. Otherwise it resets the title, sets state
 * 100062, loads the getSecuritiesBranchCity list and rebuilds the view.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class ConfirmViewClickListener implements View.OnClickListener {
   final NearbyBranchPage page;
   ConfirmViewClickListener(NearbyBranchPage page){
      this.page = page;
   }
   @Override public void onClick(View v) {
      if(page.parentPage != null){
         page.context.onComplete(9, page.parentPage);
      }else if(page.state == 100147){
         page.context.onComplete(100002, (PageView)null);
      }else{
         page.title = page.accInfo.getMessage("BRANCH_TITLE");
         page.state = 100062;
         page.shownBranches = page.accInfo.getSecuritiesBranchCity();
         page.recreateConnections();
      }
   }
}
