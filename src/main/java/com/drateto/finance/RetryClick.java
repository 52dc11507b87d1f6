package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class RetryClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   RetryClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface face, int id) {
      // Retrying only re-registers the notifier through the owner.
      this.owner.registerNotifier();
   }
}
