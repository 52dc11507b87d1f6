package com.drateto.finance;

import android.content.DialogInterface;

/**
 * OK handler for the empty-name warning shown during a rename; it only dismisses that warning
 * dialog.
 */
class GroupRenameEmptyDismissListener implements DialogInterface.OnClickListener {
    GroupRenameEmptyDismissListener(GroupRenameClickListener tmp) {
        owner = tmp;
    }

    final GroupRenameClickListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
