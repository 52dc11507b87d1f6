/*
 * Dismisses a dialog when it is cancelled; handleTouch sets it as the cancel listener of the row
 * choice dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener
{
    final BranchSelectPage page;
    
    DismissOnCancelListener(final BranchSelectPage page) {
        this.page = page;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
