/*
 * Carries out the action the user picked from the branch function dialog for one list position.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class FunctionChoiceListener implements DialogInterface.OnClickListener {
   final int index;
   final FunctionItemClickListener owner;
   final String[] functionCodes;

   FunctionChoiceListener(FunctionItemClickListener owner, String[] functionCodes, int index) {
      this.owner = owner;
      this.functionCodes = functionCodes;
      this.index = index;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // which indexes the dialog items, so functionCodes must follow the same order as the names
      // shown; codes other than "Phone" and "Map" only close the dialog.
      if(this.functionCodes[which].equals("Phone")) {
         this.owner.page.dialBranch(this.index);
      } else if(this.functionCodes[which].equals("Map")) {
         this.owner.page.openBranchMap(this.index);
      }

   }
}
