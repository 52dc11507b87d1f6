/*
 * Handles a tap on an account-type tab. If no account of that type exists, an error is posted to
 * the owner's handler as message 7. Otherwise the tab's type picks the completion code passed to
 * pageHost.onComplete.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.accounts.AccountHelper;

class AccountTypeClickListener implements View.OnClickListener {
   final AccountsView owner;
   final String accountType;

   AccountTypeClickListener(AccountsView owner, String accountType) {
      this.owner = owner;
      this.accountType = accountType;
   }

   @Override
   public void onClick(View view) {
      if (!AccountHelper.hasAccount(this.accountType)) {
         this.owner.handler.sendMessage(this.owner.handler.obtainMessage(7, this.owner.accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE")));
      } else if (this.accountType.equals("證券")) {
         this.owner.pageHost.onComplete(100107, this.owner);
      } else if (this.accountType.equals("期權")) {
         this.owner.pageHost.onComplete(100108, this.owner);
      } else if (this.accountType.equals(AccountHelper.goTabName)) {
         // For this tab only, a pending action is stored on OrderGoView before the page is
         // completed.
         OrderGoView.setPendingAction(100111);
         this.owner.pageHost.onComplete(100115, this.owner);
      } else if (this.accountType.equals(AccountHelper.osfTabName)) {
         // A type that matches none of the branches causes no action.
         this.owner.pageHost.onComplete(100116, this.owner);
      }

   }
}
