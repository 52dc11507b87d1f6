/*
 * Handles a pick in the two-item branch action dialog by opening a second dialog that asks for
 * confirmation. A label equal to the GOTO_GOOGLE_MAP message leads to a map confirmation whose OK
 * runs BranchMapConfirmListener. Any other label leads to a call confirmation that shows column 2
 * of shownBranches[branchIndex]; its OK passes that value to CallClickListener. Both confirmations
 * use listeners that do nothing on cancel.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

class BranchCallChoiceListener
  implements DialogInterface.OnClickListener
{
  final NearbyBranchPage page;
  final String[] items;
  final int branchIndex;

  BranchCallChoiceListener(NearbyBranchPage page, String[] items, int branchIndex)
  {
    this.page = page;
    this.items = items;
    this.branchIndex = branchIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Matches by label text, not by which, so items must hold the same getMessage strings the
    // dialog was built from, as openBranch does.
    if (this.items[which].equals(this.page.accInfo.getMessage("GOTO_GOOGLE_MAP")))
    {
      new AlertDialog.Builder(this.page.context.getActivity()).setIcon(this.page.context.getIconResource(200001)).setTitle(this.page.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.page.accInfo.getMessage("CALL_GMAP_MESSAGE")).setPositiveButton(this.page.accInfo.getMessage("OK"), new BranchMapConfirmListener(this)).setNegativeButton(this.page.accInfo.getMessage("CANCEL"), new BranchCallNegativeListener(this)).setOnCancelListener(new BranchCallCancelListener(this)).show();
      return;
    }
    // Reached for any label other than the map one; branchIndex must be a valid row of
    // shownBranches, whose column 2 is both shown and dialled.
    new AlertDialog.Builder(this.page.context.getActivity()).setIcon(this.page.context.getIconResource(200001)).setTitle(this.page.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.page.accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + this.page.shownBranches[this.branchIndex][2]).setPositiveButton(this.page.accInfo.getMessage("OK"), new CallClickListener(this.page.context, this.page.shownBranches[this.branchIndex][2])).setNegativeButton(this.page.accInfo.getMessage("CANCEL"), new BranchCallNegativeListenerB(this)).setOnCancelListener(new BranchCallCancelListenerB(this)).show();
  }
}
