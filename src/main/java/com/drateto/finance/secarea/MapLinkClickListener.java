/*
 * OK handler of the map-link dialog. It builds a two-element array of the branch name and a web
 * map URL carrying the coordinates and the app, device and product identifiers. It stores the
 * array as the controller's extras, then completes with code 100071 for the list view.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;

class MapLinkClickListener implements DialogInterface.OnClickListener {

	final BranchListView branchView;

	final String name;
	final String latitude;
	final String longitude;

	MapLinkClickListener(BranchListView branchView, String name, String latitude, String longitude) {
		this.branchView = branchView;
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobileInfo mobileInfo = MobileInfo.getInstance();
		String[] urls = new String[] { name, "https://branchmap.example/V/googlemap.asp?lat=" + latitude + "&lon=" + longitude + "&p=" + mobileInfo.getProdId(2) + "&a=" + mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId };
		// The extras are set before onComplete, so they are already stored when the completion is
		// handled.
		branchView.activity.setExtras(urls);
		branchView.activity.onComplete(100071, branchView);
	}
}
