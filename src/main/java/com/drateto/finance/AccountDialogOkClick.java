/*
 * OK handler for the no-account alert that AccountMenuClick builds: pressing it starts a
 * certificate login through CertLoginManager on the menu's owning Middle, with arguments 0 and
 * null.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.account.CertLoginManager;

class AccountDialogOkClick implements DialogInterface.OnClickListener {
      final AccountMenuClick menuClick;

      AccountDialogOkClick(AccountMenuClick menuClick) {
         this.menuClick = menuClick;
      }

      public void onClick(DialogInterface dialog, int which) {
          CertLoginManager.getInstance().login(this.menuClick.owner, 0, null);
      }

   }
