/*
 * Acts on the three buttons of the server-IP selection dialog. The positive button takes the
 * indices chosen in controller.serverIpManager, stores each selected address in a static
 * ServerIpConfig field, registers it with the host's NetworkHandle and adds a summary line, then
 * shows that summary in a one-button dialog. Optional groups depend on feature checks and on their
 * IP lists being non-empty. The negative button returns to the non-manual server setting with flow
 * step 66006, and the neutral button reports that no choice was made and sets step 66001.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.auth.ServerIpConfig;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;

import java.util.HashMap;

class ServerIPConfirmDialog implements DialogActionListener
{
	final LoginController controller;

	ServerIPConfirmDialog(LoginController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onPositiveClick(DialogInterface dialog)
	{
		// QUERY and PUSH are registered unconditionally, so both lists must be non-empty with
		// their indices in range, or get throws IndexOutOfBoundsException; a query index of 1
		// picks the second entry.
		controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.QUERY, (String) controller.serverIpManager.queryIps.get(controller.serverIpManager.getQueryIndex()));
		controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.PUSH, (String) controller.serverIpManager.pushIps.get(controller.serverIpManager.getPushIndex()));
		StringBuffer msg = new StringBuffer();
		msg.append("目前連結環境IP資訊如下\n").append("QUERY:").append((String) controller.serverIpManager.queryIps.get(controller.serverIpManager.getQueryIndex()));
		msg.append("\nPUSH: ").append((String) controller.serverIpManager.pushIps.get(controller.serverIpManager.getPushIndex()));

		// The TP address goes only into ServerIpConfig.tpIp and the summary; it is not registered
		// with the NetworkHandle here.
		if (controller.serverIpManager.tpIps.size() > 0)
		{
			ServerIpConfig.tpIp = (String) controller.serverIpManager.tpIps.get(controller.serverIpManager.getTpIndex());
			msg.append("\nTP:      ").append(ServerIpConfig.tpIp);
		}

		// Overseas-futures addresses are added only when isOverseasFutures is true, and each list
		// is used only when it has entries. The address comes from getIp with the server kind and
		// its index.
		if (MiddleController.isOverseasFutures())
		{
			if (controller.serverIpManager.osfQueryIps.size() > 0)
			{
				// Each optional server follows the same three steps: store it in ServerIpConfig,
				// register it with addServerIp, and append a summary line. A new server kind needs
				// all three, plus a spinner case in ServerIPSpinnerListener.
				ServerIpConfig.osfQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.OSFQUERY, controller.serverIpManager.getOsfQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.OSFQUERY, ServerIpConfig.osfQueryIp);
				msg.append("\n海期QUERY:      ").append(ServerIpConfig.osfQueryIp);
			}

			if (controller.serverIpManager.osfPushIps.size() > 0)
			{
				ServerIpConfig.osfPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.OSFPUSH, controller.serverIpManager.getOsfPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.OSFPUSH, ServerIpConfig.osfPushIp);
				msg.append("\n海期PUSH:      ").append(ServerIpConfig.osfPushIp);
			}
		}

		// HK connections cover real-time and delayed query and push, four lists that are each
		// checked separately.
		if (MiddleController.isHkConnection())
		{
			if (controller.serverIpManager.hkQueryIps.size() > 0)
			{
				ServerIpConfig.hkQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.HKQUERY, controller.serverIpManager.getHkQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.HKQUERY, ServerIpConfig.hkQueryIp);
				msg.append("\n即時港股QUERY:      ").append(ServerIpConfig.hkQueryIp);
			}

			if (controller.serverIpManager.hkPushIps.size() > 0)
			{
				ServerIpConfig.hkPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.HKPUSH, controller.serverIpManager.getHkPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.HKPUSH, ServerIpConfig.hkPushIp);
				msg.append("\n即時港股PUSH:      ").append(ServerIpConfig.hkPushIp);
			}

			if (controller.serverIpManager.dhkQueryIps.size() > 0)
			{
				ServerIpConfig.dhkQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.DHKQUERY, controller.serverIpManager.getDhkQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DHKQUERY, ServerIpConfig.dhkQueryIp);
				msg.append("\n延遲港股QUERY:      ").append(ServerIpConfig.dhkQueryIp);
			}

			if (controller.serverIpManager.dhkPushIps.size() > 0)
			{
				ServerIpConfig.dhkPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.DHKPUSH, controller.serverIpManager.getDhkPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DHKPUSH, ServerIpConfig.dhkPushIp);
				msg.append("\n延遲港股PUSH:      ").append(ServerIpConfig.dhkPushIp);
			}
		}

		// US real-time and delayed servers are registered only when the "USE_USA_CONNECTION"
		// feature is enabled.
		if (MiddleController.isFeatureEnabled("USE_USA_CONNECTION"))
		{
			if (controller.serverIpManager.usQueryIps.size() > 0)
			{
				ServerIpConfig.usQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.USQUERY, controller.serverIpManager.getUsQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.USQUERY, ServerIpConfig.usQueryIp);
				msg.append("\n即時美股QUERY:      ").append(ServerIpConfig.usQueryIp);
			}

			if (controller.serverIpManager.usPushIps.size() > 0)
			{
				ServerIpConfig.usPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.USPUSH, controller.serverIpManager.getUsPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.USPUSH, ServerIpConfig.usPushIp);
				msg.append("\n即時美股PUSH:      ").append(ServerIpConfig.usPushIp);
			}

			if (controller.serverIpManager.dusQueryIps.size() > 0)
			{
				ServerIpConfig.dusQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.DUSQUERY, controller.serverIpManager.getDusQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DUSQUERY, ServerIpConfig.dusQueryIp);
				msg.append("\n延遲美股QUERY:      ").append(ServerIpConfig.dusQueryIp);
			}

			if (controller.serverIpManager.dusPushIps.size() > 0)
			{
				ServerIpConfig.dusPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.DUSPUSH, controller.serverIpManager.getDusPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DUSPUSH, ServerIpConfig.dusPushIp);
				msg.append("\n延遲美股PUSH:      ").append(ServerIpConfig.dusPushIp);
			}
		}

		// China real-time and delayed servers are registered only when the "USE_CHINA_CONNECTION"
		// feature is enabled.
		if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION"))
		{
			if (controller.serverIpManager.ssQueryIps.size() > 0)
			{
				ServerIpConfig.ssQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.SSQUERY, controller.serverIpManager.getSsQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.SSQUERY, ServerIpConfig.ssQueryIp);
				msg.append("\n即時陸股QUERY:      ").append(ServerIpConfig.ssQueryIp);
			}

			if (controller.serverIpManager.ssPushIps.size() > 0)
			{
				ServerIpConfig.ssPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.SSPUSH, controller.serverIpManager.getSsPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.SSPUSH, ServerIpConfig.ssPushIp);
				msg.append("\n即時陸股PUSH:      ").append(ServerIpConfig.ssPushIp);
			}

			if (controller.serverIpManager.dssQueryIps.size() > 0)
			{
				ServerIpConfig.dssQueryIp = controller.serverIpManager.getIp(NetworkHandle.Server.DSSQUERY, controller.serverIpManager.getDssQueryIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DSSQUERY, ServerIpConfig.dssQueryIp);
				msg.append("\n延遲陸股QUERY:      ").append(ServerIpConfig.dssQueryIp);
			}

			if (controller.serverIpManager.dssPushIps.size() > 0)
			{
				ServerIpConfig.dssPushIp = controller.serverIpManager.getIp(NetworkHandle.Server.DSSPUSH, controller.serverIpManager.getDssPushIndex());
				controller.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DSSPUSH, ServerIpConfig.dssPushIp);
				msg.append("\n延遲陸股PUSH:      ").append(ServerIpConfig.dssPushIp);
			}
		}

		// The product ID must not be null, since equals is called on it; only product "PSC" uses
		// the dynamic IP list.
		if (ACCInfo.getInstance().getTPProdID().equals("PSC"))
		{
			if (controller.serverIpManager.dynamicIps.size() > 0)
			{
				ServerIpConfig.ipbIp = controller.serverIpManager.getIp(NetworkHandle.Server.DYNAMICIP, controller.serverIpManager.getDynamicIpIndex());
				// A null map is passed to setMultiTPMap before the single "IPB" server is added.
				controller.host.getNetworkHandle().setMultiTPMap((HashMap) null);
				controller.host.getNetworkHandle().addMultiServer("IPB", ServerIpConfig.ipbIp);
				msg.append("\n範例IPB:      ").append(ServerIpConfig.ipbIp);
			}
		}

		// The selection dialog is not dismissed here; it is passed to ConfirmIpClickListener
		// together with this object.
		DialogHelper.showOneButtonDialog(controller.host.getActivity(), msg.toString(), controller.systemMessage.getMessage("OK"), new ConfirmIpClickListener(this, dialog));
	}

	@Override
	public void onNegativeClick(DialogInterface dialog)
	{
		// Declining manual server IPs clears the flag, shows a long toast and moves the flow to
		// step 66006.
		controller.mobileInfo.setManualServerIP(false);
		Toast.makeText(controller.host.getActivity(), "即將連線正式環境。", Toast.LENGTH_LONG).show();
		controller.authorizer.setFlowStep(66006);
		dialog.dismiss();
	}

	@Override
	public void onNeutralClick(DialogInterface dialog)
	{
		// The neutral button shows a message and returns the flow to step 66001.
		controller.host.showMessage(0, "未選擇ServerIP或連線方式");
		controller.authorizer.setFlowStep(66001);
		dialog.dismiss();
	}
}
