package com.drateto.finance;

import android.content.DialogInterface;

/**
 * OK handler for the invalid-symbol warning shown during a rename; it only dismisses that warning
 * dialog.
 */
class GroupRenameInvalidDismissListener implements DialogInterface.OnClickListener {
    GroupRenameInvalidDismissListener(GroupRenameClickListener tmp) {
        owner = tmp;
    }

    final GroupRenameClickListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
