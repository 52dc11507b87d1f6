/*
 * Dialog button handler that only dismisses the dialog; the edit screen it keeps as owner is not
 * used.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
    DismissClickListener3(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
