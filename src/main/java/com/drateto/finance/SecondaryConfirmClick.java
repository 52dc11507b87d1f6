/*
 * Dialog button listener that sends view code 100089 with no page view to its MiddleController,
 * the same action as ConfirmActionClick.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class SecondaryConfirmClick implements DialogInterface.OnClickListener {
	  final MiddleController owner;

      SecondaryConfirmClick(MiddleController owner) {
         this.owner = owner;
      }

      public void onClick(DialogInterface v, int which) {
    	  owner.onComplete(100089, (PageView)null);
      }
   }
