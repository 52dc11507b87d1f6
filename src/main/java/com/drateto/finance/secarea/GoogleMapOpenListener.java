/*
 * Handles OK in BranchListPage's map confirmation dialog. It builds the two-entry page data the
 * host reads and passes it with setExtras before completing with code 100071 and this page as the
 * caller.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;

class GoogleMapOpenListener implements DialogInterface.OnClickListener {
	final BranchListPage page;
	final String branchName;
	final String latitude;
	final String longitude;

	GoogleMapOpenListener(BranchListPage page, String branchName, String latitude, String longitude) {
		this.page = page;
		this.branchName = branchName;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobileInfo mobileInfo = MobileInfo.getInstance();
		// The first entry is the branch name. The second is a map page address with the stored
		// latitude and longitude, plus product, unique ID, serial, app version and device ID from
		// MobileInfo, AppInfo and DeviceInfo.
		String[] pageData = new String[]{this.branchName, "https://branchmap.example/V/googlemap.asp?lat=" + this.latitude + "&lon=" + this.longitude + "&p=" + mobileInfo.getProdId(2) + "&a=" + mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId};
		this.page.host.setExtras(pageData);
		this.page.host.onComplete(100071, this.page);
	}
}
