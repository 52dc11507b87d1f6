/*
 * Handles the reply to the confirm-code check request sent by CheckConfirmClickListener, and
 * reaches the page's handler and host through that listener. A failed request, or a reply whose
 * code is not "0", sends message 4 to re-enable the code controls and shows the error. A code of
 * "0" stores the verified number and a GSN cache entry, then sends message 5 for the completion
 * dialog. Success never sends message 4, so the controls stay disabled behind the dialog.
 */
package com.drateto.finance;

import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

import org.json.JSONException;
import org.json.JSONObject;

class CheckConfirmCallback implements ResultListener {
	final CheckConfirmClickListener owner;

	CheckConfirmCallback(CheckConfirmClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String code, String message) {
		owner.page.handler.sendEmptyMessage(4);
		owner.page.host.showMessage(0, "(" + code + ")" + message);
	}

	@Override
	public void onResponse(StreamPayload payload) {
		String s = payload.name;

		try {
			JSONObject jo = new JSONObject(s);

			// optString yields an empty string when a key is absent, so a reply without code goes
			// to the error branch instead of throwing.
			String code = jo.optString("code");
			String msg = jo.optString("msg");

			if (code.equals("0")) {

				ValueFormatter vf = ValueFormatter.getInstance();

				TelPhoneStore.savePhoneNumber(owner.page.context, owner.page.mobileInput.getText().toString(), DeviceInfo.deviceId);
				// The key matches the one CheckConfirmClickListener reads, so the next check sends
				// this fixed encoded value as gsn.
				vf.saveCacheBytes("GSN_" + MobileInfo.getInstance().getProdId(2) + "_" + DeviceInfo.deviceId, vf.encodeString("00000000000000"), owner.page.context);

				owner.page.handler.sendEmptyMessage(5);
			} else {

				owner.page.handler.sendEmptyMessage(4);
				// Server errors show as the code in brackets followed by msg: code 12 with msg x
				// becomes (12)x.
				owner.page.host.showMessage(7, "(" + code + ")" + msg);
			}
		} catch (JSONException e) {
			owner.page.handler.sendEmptyMessage(4);
			owner.page.host.showMessage(7, "pnauth_check JSONException");
		}
	}
}
