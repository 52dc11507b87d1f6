/*
 * Button handler that starts the system APN settings screen from the host activity. If
 * startActivity throws, for example when no activity matches, the error is only printed. The
 * finally block refreshes the host either way.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OnClickApnSettings implements DialogInterface.OnClickListener  {

    final LoginMessageHandler3 owner;

    OnClickApnSettings(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, final int which) {

        try {
            Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
            owner.appInitFlow.host.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.appInitFlow.host.refresh();
        }
    }
}
