package com.drateto.finance;

import android.content.DialogInterface;

class RetryClick implements DialogInterface.OnClickListener {
   final AppContext owner;

   RetryClick(AppContext owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface face, int id) {
      // Retrying only re-registers the notifier through the owner.
      this.owner.registerNotifier();
   }
}
