/*
 * Handles the two-item list that BranchLocatorPage.handleTouch shows for command 0x61a86. Item 0
 * opens a confirmation to call the branch telephone, and item 1 passes the index to
 * onBranchClicked. args[0] carries that index as a decimal string and is parsed again on each
 * click.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchItemDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    BranchItemDialogListener(BranchLocatorPage branchlocatorpage, String args[])
    {
        page = branchlocatorpage;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        // args[0] indexes branchItems, which onRefresh refills with nearestBranches rows. A
        // non-numeric args[0] throws NumberFormatException.
        String branch[] = (String[])page.branchItems.get(Integer.parseInt(args[0]));
        if (which == 0)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(page.appContext.getActivity());
            builder.setIcon(page.appContext.getIconResource(0x30d41));
            builder.setTitle(page.accInfo.getMessage("MSG_NOTIFICATION"));
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(page.accInfo.getMessage("IS_CALL_BRANCH_TEL"));
            stringbuilder.append("\n");
            stringbuilder.append(branch[2]);
            builder.setMessage(stringbuilder.toString());
            builder.setPositiveButton(page.accInfo.getMessage("OK"), new CallClickListener(page.appContext, branch[2]));
            builder.setNegativeButton(page.accInfo.getMessage("CANCEL"), new BranchItemNegativeListener(this));
            builder.setOnCancelListener(new BranchItemCancelListener(this));
            builder.show();
        } 
        else if (which == 1)
        {
        	// The row is handled by onBranchClicked, whose result depends on page.mode: it either
        	// drills into a city or offers a map or call.
        	page.onBranchClicked(Integer.parseInt(args[0]));
        }
    }

    final BranchLocatorPage page;
    final String args[];
}
