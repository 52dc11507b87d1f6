/*
 * Selection callback attached to the AccountDialog that AccountMenuClick opens. It shares that
 * click's owner and the AccountMessageHolder built for the chosen menu item. A selection sends a
 * new account request; submit does nothing, and a change writes the suffix into the holder's
 * AccountItem.
 */
package com.drateto.finance;

import com.drateto.account.AccountItem;
import com.drateto.account.AccountMessageHolder;
import com.drateto.securities.accounts.AccountSelectCallback;

class AccountMenuCallback implements AccountSelectCallback {
      final AccountMenuClick panelClick;
      final AccountMessageHolder context;

      AccountMenuCallback(AccountMenuClick panelClick, AccountMessageHolder context) {
         this.panelClick = panelClick;
         this.context = context;
      }

      public void onSelect(String code, String data) {
    	  // Only the data argument is sent, as the request index with value 100000;
    	  // AccountFetchCallback stores the reply in this same holder.
    	  this.panelClick.owner.requestDataByIndex(new AccountFetchCallback(this), data, 100000);
      }

      public void onSubmit(String message) {
      }

      public void onChange(String key, String suffix) {
         ((AccountItem)this.context.accountItem).suffix = suffix;
      }
   }
