/*
 * Handles results of the server-IP fetch started in flow state 0. It stores the IPs, proxy IPs and
 * message on the TPLogin, then moves the flow on or reports a status 3 error.
 */
package com.drateto.securities.phone.login;

import com.drateto.securities.object.ACCInfo;

class ServerIpListener
		implements ServerResponseListener
{
	final LoginFlowCallback flow;

	ServerIpListener(LoginFlowCallback flowCallback)
	{
		flow = flowCallback;
	}

	@Override
	public void onServerResponse(int code, ServerResponse response)
	{
		// Code 6 reports the server's error text as status 3 and stops.
		if (code == 6)
		{
			TPLogin.setFlowStatus(flow.tpLogin, 3, response.errorText);
			return;
		}
		// Code 7 switches to HTTPS and sets the token, but posts no state.
		if (code == 7)
		{
			flow.tpLogin.accInfo.setTPHttpsProtocol(true);
			flow.tpLogin.itlHelper.setToken(response.serverToken);
			return;
		}
		// Only codes 5 and 8 carry IP lists; any other code is ignored.
		if ((code != 5) && (code != 8))
			return;
		TPLogin.setFlowStatus(flow.tpLogin, 5, null);
		if (response.proxyIPs != null)
			flow.tpLogin.tpProxyIP = response.proxyIPs.split("@@");
		flow.tpLogin.message = response.message;
		flow.tpLogin.tpServerIPs = ((String[])response.serverIPs.toArray(new String[0]));
		if (ACCInfo.getInstance().getTPProdID().equals("PSC"))
			flow.tpLogin.ipbServerIPs = ((String[])response.ipbServerIPs.toArray(new String[0]));
		flow.tpLogin.hasProxy = response.hasProxy;
		// With no server IPs, or with HTTPS on while the helper is not ready, a status 3 error
		// ends the flow here.
		if ((flow.tpLogin.tpServerIPs.length < 1) || ((ACCInfo.getInstance().isTPHttpsProtocol()) && (!flow.tpLogin.itlHelper.isReady())))
		{
			TPLogin.setFlowStatus(flow.tpLogin, 3, flow.tpLogin.accInfo.getMessage("CAN_NOT_GET_TP_SERVER_IP"));
			return;
		}
		// Code 8 first shows the test notice as state 10, and its OK then posts 2. Code 5 posts 2
		// directly.
		if (code == 8)
		{
			flow.tpLogin.flowHandler.sendEmptyMessage(10);
			return;
		}
		flow.tpLogin.flowHandler.sendEmptyMessage(2);
	}
}
