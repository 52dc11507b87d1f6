/*
 * Click listener for the branch popup on the map that asks whether to call the branch, showing its
 * telephone under the prompt. The positive button goes to CallBranchClickListener, while the
 * negative button and a cancel only dismiss the dialog.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.object.ACCInfo;

class BranchCallDialogListener implements View.OnClickListener {
    final BranchMapHandler handler;
    final ShowBranchMap.Branch branch;

    BranchCallDialogListener(BranchMapHandler handler, ShowBranchMap.Branch branch) {
        this.handler = handler;
        this.branch = branch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The map activity is the dialog context and supplies the title and button texts; only the
        // prompt comes from ACCInfo.
        new AlertDialog.Builder(this.handler.mapActivity).setTitle(this.handler.mapActivity.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage(ACCInfo.getInstance().getMessage("IS_CALL_BRANCH_TEL") + "\n" + this.branch.mTelephone).setPositiveButton(this.handler.mapActivity.systemMessage.getMessage("OK"), new CallBranchClickListener(this)).setNegativeButton(this.handler.mapActivity.systemMessage.getMessage("CANCEL"), new DismissClickListener(this)).setOnCancelListener(new DismissOnCancelListener3(this)).show();
    }
}
