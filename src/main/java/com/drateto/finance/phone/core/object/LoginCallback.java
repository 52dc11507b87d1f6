/*
 * Receives the login-info reply. A good body is parsed into the LoginFlow, the flow moves to
 * STATE_ANALYZED, and a PollTask starts driving processState. A JSON parse error or a failure is
 * only shown as a message, so no loop starts.
 */
package com.drateto.finance.phone.core.object;

import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.StreamPayload;

import org.json.JSONException;

class LoginCallback
	implements ResultListener
{
	final LoginFlow flow;

	LoginCallback(LoginFlow flow)
	{
		this.flow = flow;
	}

	@Override
	public void onResponse(StreamPayload package_name)
	{
		// 只處理狀況成功的訊息回應
		try
		{
			flow.parseLoginResponse(package_name.name);
			flow.state = LoginFlow.STATE_ANALYZED;
			ThreadPool.execute(new PollTask(this));
		}
		catch (JSONException ex)
		{
			flow.controller.showMessage(0, "回傳資料剖析有誤!");
		}
	}

	@Override
	public void onFailure(String serial, String message)
	{
		flow.controller.showMessage(0, "(" + serial + ")" + message);
	}
}
