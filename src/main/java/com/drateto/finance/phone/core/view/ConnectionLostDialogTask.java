/*
 * Builds and shows a modal alert saying the connection was lost. The message starts with the
 * server names that AppInfo appends, followed by fixed text. The exit button uses
 * ExitClickListener and the retry button uses RetryClickListener. The dialog is stored in the
 * owner's mConfirmRetryConnectDialog before it is shown.
 */
package com.drateto.finance.phone.core.view;

import android.app.AlertDialog;

import com.drateto.finance.phone.core.object.AppInfo;

class ConnectionLostDialogTask implements Runnable {
        final BaseScreenView owner;

        ConnectionLostDialogTask(BaseScreenView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getActivity());
            builder.setTitle("警告");
            StringBuffer message = new StringBuffer();
            AppInfo.appendServerNames(message);
            builder.setMessage(message.append("連線中斷，是否繼續嘗試重新連線，離開系統請按離開。").toString());
            builder.setNegativeButton("離開", new ExitClickListener(this));
            builder.setPositiveButton("嘗試連線", new RetryClickListener(this));
            // Not cancelable, so the user has to choose one of the two buttons.
            builder.setCancelable(false);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            this.owner.mConfirmRetryConnectDialog = builder.create();
            this.owner.mConfirmRetryConnectDialog.show();
        }
    }
