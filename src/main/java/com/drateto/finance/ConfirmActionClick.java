/*
 * Dialog button listener that sends view code 100089 with no page view to the owning
 * MiddleController; SecondaryConfirmClick does the same.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class ConfirmActionClick implements DialogInterface.OnClickListener {
      final MiddleController owner;

      ConfirmActionClick(MiddleController owner) {
         this.owner = owner;
      }

      public void onClick(DialogInterface dialog, int which) {
    	  owner.onComplete(100089, (PageView)null);
      }
}
