/*
 * Handles a choice from a per-branch menu on NearbyBranchPage. args[0] holds the row index into
 * filteredRows as text. Choice 0 asks before calling the phone number in column 2 of that row.
 * Choice 1 opens the branch through openBranch. Any other choice does nothing.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

class BranchItemClickListener2 implements DialogInterface.OnClickListener {
   final String[] args;
   final NearbyBranchPage page;
   BranchItemClickListener2(NearbyBranchPage page,String[] args){
      this.page = page;
      this.args = args;
   }
   @Override public void onClick(DialogInterface dialog, int which) {
      // Rows are String arrays; column 2 is the phone number used for both the message and the
      // call.
      String[] strs=(String[])page.filteredRows.get(Integer.parseInt(args[0]));
      if(which==0){
         new AlertDialog.Builder(page.context.getActivity()).setIcon(page.context.getIconResource(200001)).setTitle(page.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(page.accInfo.getMessage("IS_CALL_BRANCH_TEL")+"\n"+strs[2])
               .setPositiveButton(page.accInfo.getMessage("OK"),new CallClickListener(page.context, strs[2])).
         setNegativeButton(page.accInfo.getMessage("CANCEL"), new BranchCallNegativeListener2(this)).setOnCancelListener(new BranchCallCancelListener2(this)).show();
      }else if(which==1){
         page.openBranch(Integer.parseInt(args[0]));
      }
   }
}
