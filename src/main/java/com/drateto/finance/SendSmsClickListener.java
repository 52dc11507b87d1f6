/*
 * Validates the phone number and asks the pnauth_sendsms endpoint to send a confirmation SMS. A
 * valid number disables sending through message 1. A GET request with product, OS, device, app and
 * number details then runs on a pool thread, and SendSmsCallback decides the next page state.
 */
package com.drateto.finance;

import android.os.Build;
import android.view.View;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.resources.StringResources;

class SendSmsClickListener implements View.OnClickListener {
	final MobileVerifyPage page;

	SendSmsClickListener(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.host.hideKeyboard(v);
		String tempString = page.mobileInput.getText().toString();
		// Length is checked before format. 0912345678 (ten digits) passes both checks, while
		// 091234567 fails on length even though it is all digits.
		if (tempString.length() < 10 || tempString.length() > 20) {

			page.host.showMessage(7, "行動電話號碼輸入長度有誤!");
		} else if (!tempString.matches("[0-9]+")) {
			page.host.showMessage(7, "行動電話號碼輸入格式有誤,請參考範例說明!");
		} else {

			// disable sending while the request is running
			page.handler.sendEmptyMessage(1);

			MobileInfo mobile = MobileInfo.getInstance();

			StringBuilder bs = new StringBuilder();
			bs.append("https://api.example/stockapi/pnauth_sendsms.asp?");
			bs.append("org=GPHONE").append("&");
			bs.append("pid=").append(mobile.getProdId(2)).append("&");
			// piddesc carries the app's display name from string resources.
			bs.append("piddesc=").append(page.context.getString(StringResources.app_name)).append("&");
			// Semicolons in the OS release are replaced with @ so they do not appear in the query.
			bs.append("os=").append(Build.VERSION.RELEASE.replaceAll(";", "@")).append("&");
			bs.append("hid=").append(DeviceInfo.deviceId).append("&");
			bs.append("ver=").append(mobile.getSn()).append("&");
			bs.append("apname=").append(AppInfo.appVersion).append("&");
			bs.append("apver=").append(AppInfo.versionName).append("&");
			bs.append("cpno=").append(tempString);

			RequestInfo ri = new RequestInfo();
			ri.cancelled = false;
			ri.message = "utf-8";
			ri.retryCount = 0;
			ri.url = bs.toString();
			ri.server = new SendSmsCallback(this);

			// The send button stays disabled after this point. A failure, a non-zero code or
			// unparsable JSON re-enables it, through message 2.
			ThreadPool.execute(new HttpGetTask(ri, MobileInfo.getInstance().getUa()));
		}
	}
}
