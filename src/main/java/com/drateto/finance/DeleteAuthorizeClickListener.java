/*
 * Removes the stored phone authorization. It clears the saved number, overwrites the GSN cache
 * entry keyed by the host's account name with a fixed encoded value, then reports completion to
 * the host. The code is 100139, except 100142 when the app is not GMA and AppInfo.pollingInterval
 * equals 100001.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;

class DeleteAuthorizeClickListener implements View.OnClickListener {
	final MobileAuthorizePage page;

	DeleteAuthorizeClickListener(MobileAuthorizePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ValueFormatter vf = ValueFormatter.getInstance();

		TelPhoneStore.clearPhoneNumber(page.context);

		vf.saveCacheBytes("GSN_" + MobileInfo.getInstance().getProdId(2) + "_" + page.host.getAccountName(), vf.encodeString("00000000000000"), page.context);
		if (MobileInfo.getInstance().isGMA()){
			page.host.onComplete(100139, null);
		} else {
			if(AppInfo.pollingInterval == 100001){
				page.host.onComplete(100142, null);
			} else {
				page.host.onComplete(100139, null);
			}
		}
	}
}
