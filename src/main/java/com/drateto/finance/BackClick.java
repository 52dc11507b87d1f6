package com.drateto.finance;

import android.content.DialogInterface;

class BackClick implements DialogInterface.OnClickListener {
   final AppContext owner;

   BackClick(AppContext owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface di, int which) {
      // Switches the owner to view 20 with no argument.
      this.owner.changeView(20, (Object)null);
   }
}
