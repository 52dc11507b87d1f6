/*
 * Handles a choice in a branch's action dialog on a BranchSelectPage. args[0] holds the row index,
 * which is resolved to a branch record the same way the list adapter resolves it. Choice 0 asks
 * the user to confirm calling the branch's first phone number. Choice 1 hands the row to the
 * owner's showCallConfirm.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

class BranchCallDialogListener implements DialogInterface.OnClickListener {
    final BranchSelectPage owner;
    final String[] args;

    BranchCallDialogListener(BranchSelectPage page, String[] strArr) {
        this.owner = page;
        this.args = strArr;
    }

    public void onClick(DialogInterface dialog, int which) {
        String[] infos;
        if (this.owner.level == 3) {
            if (this.owner.searching) {
                infos = (String[]) this.owner.filteredItems.get(Integer.parseInt(this.args[0]));
            } else {
                // Outside a search at level 3, element 0 of the selected allItems entry is
                // skipped, so row i splits element i+1 on ';'; e.g. row 0 reads element 1.
                infos = ((String[]) this.owner.allItems.get(this.owner.selectedIndex))[Integer.parseInt(this.args[0]) + 1].split(";");
            }
        } else {
            infos = (String[]) this.owner.filteredItems.get(Integer.parseInt(this.args[0]));
        }
        if (which == 0) {
            // infos[2] holds comma-separated phone numbers, and only aryTel[0] is shown and passed
            // to CallClickListener.
            String[] aryTel = infos[2].split(",");
            new AlertDialog.Builder(this.owner.host.getActivity()).setIcon(this.owner.host.getIconResource(200001)).setTitle(this.owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.owner.accInfo.getMessage("IS_CALL_BRANCH_TEL")+ "\n" + aryTel[0]).setPositiveButton(this.owner.accInfo.getMessage("OK"), new CallClickListener(this.owner.host, aryTel[0])).setNegativeButton(this.owner.accInfo.getMessage("CANCEL"), new BranchDialogNoOpListener(this)).setOnCancelListener(new BranchDialogCancelListener(this)).show();
        } else if (which == 1) {
            this.owner.showCallConfirm(Integer.parseInt(this.args[0]));
        }
    }
}
