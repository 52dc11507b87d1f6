/*
 * Closes the dialog when its button is pressed; handleTouch uses it as the negative button of the
 * row choice dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener
{
    final BranchSelectPage page;
    
    DismissOnClickListener(final BranchSelectPage page) {
        this.page = page;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
