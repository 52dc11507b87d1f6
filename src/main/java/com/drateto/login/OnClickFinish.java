/*
 * Button handler that holds the AppInitFlow directly. A click refreshes that flow's host.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickFinish implements DialogInterface.OnClickListener {

    final AppInitFlow owner;

    OnClickFinish(AppInitFlow instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.host.refresh();
    }
}
