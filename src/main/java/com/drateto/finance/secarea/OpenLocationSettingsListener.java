/*
 * Dialog button listener that opens the system location source settings screen, started from the
 * SecAreaButton's activity, so location can be turned on there.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final SecAreaButton button;

    OpenLocationSettingsListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.button.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
