/*
 * Button listener for the "返回" button of the warrant page menu; it only dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class WarrantDialogDismissListener implements DialogInterface.OnClickListener {

    final WarrantView owner;

    WarrantDialogDismissListener(WarrantView view) {
        owner = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
