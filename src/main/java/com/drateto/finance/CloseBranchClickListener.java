/*
 * Back-button handler for NearbyBranchPage2 that calls host.onComplete with code 9 and the page's
 * back target.
 */
package com.drateto.finance;

import android.view.View;

class CloseBranchClickListener implements View.OnClickListener{
   final NearbyBranchPage2 page;
   CloseBranchClickListener(NearbyBranchPage2 page){
      this.page = page;
   }
   @Override public void onClick(View v) {
      page.host.onComplete(9, page.backTarget);
   }
}
