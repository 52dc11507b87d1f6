/*
 * When a dialog is cancelled, turns editing off on the owning screen view through
 * setEditable(false).
 */
package com.drateto.finance.phone.core.view;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
        final BaseScreenView owner;

        CancelListener(BaseScreenView owner) {
            this.owner = owner;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            this.owner.setEditable(false);
        }
    }
