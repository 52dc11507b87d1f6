/*
 * Shows or hides the summary and header views of the account detail layout, and records the state
 * in accountPanel.headerHidden. Flag 2 sets both views to GONE (8) and flag 1 sets them to VISIBLE
 * (0); any other flag changes nothing but a relayout.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.resources.ViewIds;

class HeaderVisibilityRunnable implements Runnable {
   final AccountsDetailPage owner;
   final int visibilityFlag;

   HeaderVisibilityRunnable(AccountsDetailPage owner, int visibilityFlag) {
      this.owner = owner;
      this.visibilityFlag = visibilityFlag;
   }

   @Override
   public void run() {
      View summaryView = this.owner.contentLayout.findViewById(151650322);
      View headerView = this.owner.contentLayout.findViewById(ViewIds.accounts_detail_header);
      if (this.visibilityFlag == 2) {
         // Each view is null-checked because findViewById returns null when the layout lacks that
         // id.
         if (summaryView != null) {
            summaryView.setVisibility(8);
         }

         if (headerView != null) {
            headerView.setVisibility(8);
         }

         this.owner.accountPanel.headerHidden = true;
      } else if (this.visibilityFlag == 1) {
         // Visibility is set only for views not already shown.
         if (summaryView != null && !summaryView.isShown()) {
            summaryView.setVisibility(0);
         }

         if (headerView != null && !headerView.isShown()) {
            headerView.setVisibility(0);
         }

         this.owner.accountPanel.headerHidden = false;
      }

      // Runs for every flag, so the layout is remeasured after any change.
      this.owner.contentLayout.requestLayout();
   }
}
