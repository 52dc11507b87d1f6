/*
 * OK handler for the group-name length warning; it only dismisses the dialog, because the watcher
 * shortens the name itself.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class GroupNameLimitDismissListener implements DialogInterface.OnClickListener {
    GroupNameLimitDismissListener(GroupNameLengthWatcher tmp) {
        owner = tmp;
    }

    final GroupNameLengthWatcher owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
