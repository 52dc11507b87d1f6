/*
 * Dialog cancel listener that holds the AppInitFlow directly. Cancelling refreshes that flow's
 * host.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelFinish implements DialogInterface.OnCancelListener {

    final AppInitFlow owner;

    OnCancelFinish(AppInitFlow instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.host.refresh();
    }
}
