package com.drateto.finance;

import com.drateto.account.CertLoginManager;
import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class RetryClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   RetryClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface face, int id) {
      // Retrying logs in to the trading server again.
      CertLoginManager.getInstance().login(this.owner, 0, null);
   }
}
