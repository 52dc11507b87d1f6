/*
 * Marks the page for reload and then posts message 3; the flag is set first so the handler sees it
 * when it runs.
 */
package com.drateto.account;

import android.view.View;

class FlagClickListener implements View.OnClickListener {
   final AccountsDetailPage owner;

   FlagClickListener(AccountsDetailPage owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.needsReload = true;
      this.owner.uiHandler.sendEmptyMessage(3);
   }
}
