/*
 * Runs when the map confirmation from BranchChoiceListener is accepted. It builds a two-element
 * params array: the branch name, and a map page URL carrying the branch coordinates plus product,
 * app and device identifiers. It stores the array with setExtras, then calls onComplete with code
 * 100071 and the page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class GoogleMapOpenListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        String params[] = new String[2];
        // owner.branchIndex selects the row in page.branches; column 1 goes into params[0].
        params[0] = owner.page.branches[owner.branchIndex][1];
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("https://branchmap.example/V/googlemap.asp?lat=");
        // lat is taken from column 5 and lon from column 4 of the branch row.
        stringbuilder.append(owner.page.branches[owner.branchIndex][5]);
        stringbuilder.append("&lon=");
        stringbuilder.append(owner.page.branches[owner.branchIndex][4]);
        stringbuilder.append("&p=");
        stringbuilder.append(owner.page.mobileInfo.getProdId(2));
        stringbuilder.append("&a=");
        stringbuilder.append(owner.page.mobileInfo.getUnique(2));
        stringbuilder.append("&j=");
        stringbuilder.append(AppInfo.versionName);
        stringbuilder.append("&s=");
        stringbuilder.append(owner.page.mobileInfo.getSnWithPrefix(2));
        stringbuilder.append("&c=");
        stringbuilder.append(AppInfo.versionCode);
        stringbuilder.append("&i=");
        stringbuilder.append(DeviceInfo.deviceId);
        params[1] = stringbuilder.toString();
        // setExtras runs before onComplete(100071, ...), so params is already stored when the
        // completion is handled.
        owner.page.appContext.setExtras(params);
        owner.page.appContext.onComplete(100071, owner.page);
    }

    final BranchChoiceListener owner;

    GoogleMapOpenListener(BranchChoiceListener branchchoicelistener)
    {
        owner = branchchoicelistener;
    }
}
