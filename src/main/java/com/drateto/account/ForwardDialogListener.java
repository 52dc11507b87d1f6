/*
 * Handles a dialog button for a forward action.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ForwardDialogListener implements DialogInterface.OnClickListener {
   final AccountsDetailPage owner;
   final String action;
   final String[] actionArgs;

   ForwardDialogListener(AccountsDetailPage owner, String action, String[] actionArgs) {
      this.owner = owner;
      this.action = action;
      this.actionArgs = actionArgs;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(action.equals("$CANCEL")) {
         // On cancel, a touch with code 400002 goes to the page.
         owner.handleTouch(400002, null, null, null);
      } else if(this.actionArgs.length > 2 && this.actionArgs[2].contains(this.action)) {
         // Runs only when a third argument exists and contains the action text; for example,
         // action "X" with args {"a","b","X=1"} starts the request, while shorter arrays do
         // nothing.
         owner.phoneHost.requestDataByIndex(this.owner, this.actionArgs[2], 100000);
      }

   }
}
