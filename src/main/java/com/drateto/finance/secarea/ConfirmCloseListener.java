/*
 * Closes the dialog and calls the host's onComplete with code 100002, the same call
 * ReportPage.handleTouch makes when no detail page is open.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class ConfirmCloseListener implements DialogInterface.OnClickListener {
   final BranchMapButton page;

   ConfirmCloseListener(BranchMapButton page) {
      this.page = page;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.page.host.onComplete(100002, (PageView)null);
   }
}
