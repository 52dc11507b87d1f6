/*
 * Opens a map page for a branch when OK is pressed. It builds the branch name and a map URL
 * carrying the branch coordinates, product id, unique id, app version name and code, serial and
 * device id. It stores both as extras on the page's controller, then asks that controller to
 * complete with code 0x186e7.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class MapDirectionsClickListener implements DialogInterface.OnClickListener {
	MapDirectionsClickListener(BranchActionClickListener branchactionclicklistener) {
		super();
		host = branchactionclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// Index 0 holds the title and index 1 the full URL.
		String extras[] = { host.name,
				(new StringBuilder())
						.append("https://service.example/V/googlemap.asp?lat=")
						.append(host.latitude).append("&lon=").append(host.longitude).append("&p=")
						.append(host.page.mobileInfo.getProdId(2)).append("&a=")
						.append(host.page.mobileInfo.getUnique(2)).append("&j=")
						.append(AppInfo.versionName).append("&s=")
						.append(host.page.mobileInfo.getSnWithPrefix(2)).append("&c=")
						.append(AppInfo.versionCode).append("&i=").append(DeviceInfo.deviceId).toString() };
		host.page.host.setExtras(extras);
		host.page.host.onComplete(0x186e7, host.page);
	}

	final BranchActionClickListener host;
}
