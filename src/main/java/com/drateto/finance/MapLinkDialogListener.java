/*
 * Opens a map for a branch. On any button, it builds a map URL from the stored latitude and
 * longitude plus the product id, unique id and prefixed serial (each from mobileInfo with argument
 * 2), the app version name and code, and the device id. It then gives the owner's host the branch
 * name and that URL as extras, and sends code 100071 with the owner page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class MapLinkDialogListener implements DialogInterface.OnClickListener {
    final BranchSelectPage owner;
    final String lat;
    final String lon;
    final String name;

    MapLinkDialogListener(BranchSelectPage branchSelectPage, String name, String lat,
                          String lon) {
        this.owner = branchSelectPage;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }

    public void onClick(DialogInterface dialog, int which) {
        String mapLink = "https://maps.example/V/googlemap.asp?lat=" + this.lat + "&lon=" + this.lon + "&p=" + this.owner.mobileInfo.getProdId(2) + "&a=" + this.owner.mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + this.owner.mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId;
        // The extras are set on the host before sendObject is called, because the send itself
        // carries only the code and the page.
        this.owner.host.setExtras(new String[]{this.name, mapLink});
        this.owner.host.sendObject(100071, this.owner);
    }
}
