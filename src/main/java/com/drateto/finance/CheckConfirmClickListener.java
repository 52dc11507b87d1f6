/*
 * Validates the entered confirm code and sends it to the pnauth_check endpoint on a pool thread,
 * together with the phone number and device details. Message 3 first disables the confirm and
 * reset controls. CheckConfirmCallback later re-enables them through message 4 or finishes with
 * message 5. Cached GSN and stock-list values are read and sent along, and are empty when absent.
 */
package com.drateto.finance;

import android.os.Build;
import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.RequestInfo;

class CheckConfirmClickListener implements View.OnClickListener {
	final MobileVerifyPage page;

	CheckConfirmClickListener(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.host.hideKeyboard(v);
		String tempString = page.confirmCodeInput.getText().toString();
		// Only a minimum of four characters is checked here; ConfirmCodeWatcher2 already strips
		// non-digit input from the field.
		if (tempString.length() < 4) {

			page.host.showMessage(7, "認證碼輸入長度有誤!");
		} else {

			// disable checking while the request is running
			page.handler.sendEmptyMessage(3);

			ValueFormatter vf = ValueFormatter.getInstance();
			MobileInfo mobile = MobileInfo.getInstance();

			String GSN = "";
			String STK = "";
			// Both cache keys combine product id 2 with the device id. A missing entry leaves the
			// value empty, so gsn= and gstks= are then sent blank.
			byte[] data = vf.loadCacheBytes("GSN_" + mobile.getProdId(2) + "_" + DeviceInfo.deviceId, page.context);

			if (data != null) {
				GSN = vf.bytesToString(data);
				if (GSN.equals("")) {
					GSN = "";
				}
			}

			data = vf.loadCacheBytes("LIST_STK_" + mobile.getProdId(2) + "_" + DeviceInfo.deviceId, page.context);

			if (data != null) {
				STK = vf.bytesToString(data);
				if (STK.equals("")) {
					STK = "";
				}
			}

			MobileInfo mobile2 = MobileInfo.getInstance();

			StringBuilder bs = new StringBuilder();
			bs.append("https://api.example/stockapi/pnauth_check.asp?");

			bs.append("org=GPHONE").append("&");
			bs.append("pid=").append(mobile2.getProdId(2)).append("&");
			// Semicolons in the OS release are replaced with @ before going into the query.
			bs.append("os=").append(Build.VERSION.RELEASE.replaceAll(";", "@")).append("&");
			bs.append("hid=").append(DeviceInfo.deviceId).append("&");
			bs.append("ver=").append(mobile2.getSn()).append("&");
			bs.append("apname=").append(AppInfo.appVersion).append("&");
			bs.append("apver=").append(AppInfo.versionName).append("&");
			// cpno takes the number field's current text. That field stays unfocusable after a
			// successful SMS send, because message 0 does not undo message 1.
			bs.append("cpno=").append(page.mobileInput.getText()).append("&");
			bs.append("cpnoauthno=").append(tempString).append("&");
			bs.append("gsn=").append(GSN).append("&");
			bs.append("gstks=").append(STK);

			RequestInfo ri = new RequestInfo();
			ri.cancelled = false;
			ri.message = "utf-8";
			ri.retryCount = 0;
			ri.url = bs.toString();
			// The callback keeps this listener so it can reach the page's handler and host.
			ri.server = new CheckConfirmCallback(this);

			ThreadPool.execute(new HttpGetTask(ri, MobileInfo.getInstance().getUa()));
		}
	}
}
