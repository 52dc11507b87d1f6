/*
 * Passes a map request to the host when a dialog button is pressed. It builds a two-element extras
 * array holding the title, then a URL carrying the coordinates plus product, unique id, app
 * version, serial and device id. It then signals completion with code 100071 and the page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class MapLaunchListener implements DialogInterface.OnClickListener {
    BranchListPage panel;
    String title;
    String latString, lonString;

    MapLaunchListener(BranchListPage panel, String title, String latString, String lonString) {
        this.panel = panel;
        this.title = title;
        this.latString = latString;
        this.lonString = lonString;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] tmp1 = {
                title,
                "https://finance.example/V/googlemap.asp?lat=" + latString + "&lon=" + lonString + "&p="
                        + panel.mobileInfo.getProdId(2) + "&a=" + panel.mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s="
                        + panel.mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId
        };
        // The extras are set before onComplete, so the host can read them while it handles the
        // completion.
        panel.host.setExtras(tmp1);
        panel.host.onComplete(100071, panel);
    }
}
