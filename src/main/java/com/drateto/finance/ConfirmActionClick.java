package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class ConfirmActionClick implements DialogInterface.OnClickListener {
      final AppContext owner;

      ConfirmActionClick(AppContext owner) {
         this.owner = owner;
      }

      public void onClick(DialogInterface v, int which) {
    	  // Confirming completes page code 100089 with no source page attached.
    	  owner.onComplete(100089, (PageView)null);
      }
}
