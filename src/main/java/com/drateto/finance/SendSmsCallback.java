/*
 * Handles the reply to the SMS request from SendSmsClickListener. A code of "0" sends message 0 to
 * show the confirm-code section. A request failure, any other code, or unparsable JSON sends
 * message 2 to re-enable sending and the number field and shows the error, formatted as (code)msg
 * for server codes.
 */
package com.drateto.finance;

import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsCallback implements ResultListener {
	final SendSmsClickListener sender;

	SendSmsCallback(SendSmsClickListener sender) {
		this.sender = sender;
	}

	@Override
	public void onFailure(String code, String message) {
		sender.page.handler.sendEmptyMessage(2);
		sender.page.host.showMessage(0, "(" + code + ")" + message);
	}

	@Override
	public void onResponse(StreamPayload payload) {
		String s = payload.name;

		try {
			JSONObject jo = new JSONObject(s);

			String code = jo.optString("code");
			String msg = jo.optString("msg");

			if (code.equals("0")) {

				sender.page.handler.sendEmptyMessage(0);
			} else {

				sender.page.handler.sendEmptyMessage(2);
				sender.page.host.showMessage(7, "(" + code + ")" + msg);
			}
		} catch (JSONException e) {
			sender.page.handler.sendEmptyMessage(2);
			sender.page.host.showMessage(7, "pnauth_sendsms JSONException");
		}
	}
}
