package com.drateto.finance.phone.core.view;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
        final ConnectionLostDialogTask owner;

        RetryClickListener(ConnectionLostDialogTask owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            this.owner.owner.recreateConnections();
            // This is cleared after recreateConnections(), so during that call the field still refers to
            // the dismissed dialog.
            this.owner.owner.mConfirmRetryConnectDialog = null;
        }
    }
