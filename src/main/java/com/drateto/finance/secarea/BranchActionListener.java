/*
 * Handles the choice made in a branch row's action list. Position 0 opens a confirmation dialog
 * showing the branch's first telephone number, and its OK button hands off to CallBranchListener.
 * Position 1 opens the branch map. In both cases the branch is looked up through the owner chain
 * in the page's filteredBranches, using the row index captured in BranchItemClickListener.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class BranchActionListener implements OnClickListener {

    final BranchItemClickListener owner;

    BranchActionListener(BranchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {

            // Splitting on commas keeps only the first number for display: for a telephone of
            // "02-1234,02-5678" the message shows "02-1234".
            String[] info = owner.owner.page.filteredBranches.get(owner.index).telephone.split(",");

            new AlertDialog.Builder(owner.owner.page.activity.getActivity()).setIcon(owner.owner.page.activity.getIconResource(200001))
                                                                             .setTitle(owner.owner.page.accInfo.getMessage("MSG_NOTIFICATION"))
                                                                             .setMessage(owner.owner.page.accInfo.getMessage("IS_CALL_BRANCH_TEL")
                                                                                                 + "\n"
                                                                                                 + info[0])
                                                                             .setPositiveButton(owner.owner.page.accInfo.getMessage("OK"),
                                                                                                new CallBranchListener(this))
                                                                             .setNegativeButton(owner.owner.page.accInfo.getMessage("CANCEL"),
                                                                                                new NoOpClickListener(this))
                                                                             .setOnCancelListener(new NoOpCancelListener(this))
                                                                             .show();

        } else if (which == 1) {

            // The branch is read from filteredBranches at this moment, so the index refers to
            // whatever the filtered list holds when the choice is made.
            owner.owner.page.openBranchMap(owner.owner.page.filteredBranches.get(owner.index));

        }

    }
}
