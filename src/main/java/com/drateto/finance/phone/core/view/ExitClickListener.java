/*
 * Handles the exit button of the connection-lost dialog by calling refresh() on the middle field
 * of the screen view that owns the task.
 */
package com.drateto.finance.phone.core.view;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
        final ConnectionLostDialogTask owner;

        ExitClickListener(ConnectionLostDialogTask owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            this.owner.owner.middle.refresh();
        }
    }
