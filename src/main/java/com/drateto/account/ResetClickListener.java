/*
 * Handles the reset button on the detail page.
 */
package com.drateto.account;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
   final AccountsDetailPage owner;

   ResetClickListener(AccountsDetailPage owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // A queued message 16 is removed first, so it cannot run after the reset posted as message
      // 2.
      if (this.owner.uiHandler.hasMessages(16)) {
         this.owner.uiHandler.removeMessages(16);
      }

      this.owner.uiHandler.sendEmptyMessage(2);
   }
}
