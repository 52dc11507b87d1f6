package com.drateto.finance;

import com.drateto.account.CertLoginManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle;

import android.content.DialogInterface;

class RetryClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   RetryClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface face, int id) {
      // Logs in to the trading server again, as after a logout: the reset empties the user group,
      // whose stored user would make the login's reply be read as an added account's.
      this.owner.networkHandle.stopConnect3(NetworkHandle.Server.TP, true);
      CertLoginManager.getInstance().login(this.owner, 0, null);
   }
}
