/*
 * Reacts to a pick in the two-item list that BranchLocatorPage.onBranchClicked shows when trading
 * is disabled. If the picked text equals the GOTO_GOOGLE_MAP message, a confirmation opens whose
 * OK hands this listener to GoogleMapOpenListener. Any other pick opens a call confirmation whose
 * OK gives the branch telephone to CallClickListener. The Cancel and cancel listeners of both
 * dialogs do nothing, so either dialog simply closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchChoiceListener
    implements android.content.DialogInterface.OnClickListener
{
	final BranchLocatorPage page;
    final String options[];
    /**
     * Row of page.branches. This class reads its telephone, and GoogleMapOpenListener reads its
     * name and coordinates.
     */
    final int branchIndex;

    BranchChoiceListener(BranchLocatorPage page, String options[], int branchIndex) {
        this.page = page;
        this.options = options;
        this.branchIndex = branchIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // The choice is matched by text, not by position, so this branch runs whenever the picked
        // string equals the localized message. onBranchClicked builds options[0] from that same
        // message.
        if (options[which].equals(page.accInfo.getMessage("GOTO_GOOGLE_MAP")))
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(page.appContext.getActivity());
            builder.setIcon(page.appContext.getIconResource(0x30d41));
            builder.setTitle(page.accInfo.getMessage("MSG_NOTIFICATION"));
            builder.setMessage(page.accInfo.getMessage("CALL_GMAP_MESSAGE"));
            builder.setPositiveButton(page.accInfo.getMessage("OK"), new GoogleMapOpenListener(this));
            builder.setNegativeButton(page.accInfo.getMessage("CANCEL"), new BranchChoiceNegativeListener(this));
            builder.setOnCancelListener(new BranchChoiceCancelListener(this));
            builder.show();
        }
        else
        {
            android.app.AlertDialog.Builder callBuilder = new android.app.AlertDialog.Builder(page.appContext.getActivity());
            callBuilder.setIcon(page.appContext.getIconResource(0x30d41));
            callBuilder.setTitle(page.accInfo.getMessage("MSG_NOTIFICATION"));
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(page.accInfo.getMessage("IS_CALL_BRANCH_TEL"));
            stringbuilder.append("\n");
            // Column 2 of the branch row is both shown in the message and passed on for the call.
            stringbuilder.append(page.branches[branchIndex][2]);
            callBuilder.setMessage(stringbuilder.toString());
            callBuilder.setPositiveButton(page.accInfo.getMessage("OK"), new CallClickListener(page.appContext, page.branches[branchIndex][2]));
            callBuilder.setNegativeButton(page.accInfo.getMessage("CANCEL"), new CallConfirmNegativeListener(this));
            callBuilder.setOnCancelListener(new CallConfirmCancelListener(this));
            callBuilder.show();
        }
    }

}
