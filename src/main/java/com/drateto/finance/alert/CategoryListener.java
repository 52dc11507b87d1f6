package com.drateto.finance.alert;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * Receives the item list for a category and pushes it to the third adapter of the owner, then to
 * the owner's handler as message 103.
 */
class CategoryListener implements NetworkListener
{
	final AreaCountClick areaCountClick;

	CategoryListener(AreaCountClick areaCountClick) {
		this.areaCountClick = areaCountClick;
	}

	@Override
	public void onPacketReceived(NetworkPacket packet)
	{
		// Packets with a nonzero errorCode or serverCode are dropped with no UI update.
		if ((packet.errorCode == 0) && (packet.serverCode == 0))
		{
			if (packet.loginFlagG > 0)
			{
				// codes and names are parallel arrays, so index i of both describes the same item.
				String[] codes = new String[packet.items.length];
				String[] names = new String[packet.items.length];
				for (int i = 0; i < packet.items.length; i++)
				{
					codes[i] = packet.items[i].code;
					names[i] = packet.items[i].name;
				}
				Object[] data = new Object[2];
				data[0] = codes;
				data[1] = names;
				this.areaCountClick.owner.adapters[2].setData(data);
				this.areaCountClick.owner.handler.sendMessage(Message.obtain(this.areaCountClick.owner.handler, 103, data));
				this.areaCountClick.owner.delayHandler.sendEmptyMessageAtTime(0, 100L);
			}
			else
			{
				// Null codes with one name make the list show a single placeholder row that has no
				// code.
				String[] names = new String[1];
				names[0] = "此類別中沒有商品";
				Object[] data = new Object[2];
				data[0] = null;
				data[1] = names;
				this.areaCountClick.owner.adapters[2].setData(data);
				this.areaCountClick.owner.handler.sendMessage(Message.obtain(this.areaCountClick.owner.handler, 103, data));
				this.areaCountClick.owner.delayHandler.sendEmptyMessageAtTime(0, 100L);
			}
		}
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String first, String second)
	{
		this.areaCountClick.owner.manager.notifyMessage(3, this.areaCountClick.owner.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String first, String second, int code, boolean flag)
	{
		// Progress is dismissed before the error is shown.
		this.areaCountClick.owner.manager.dismissProgress();
		this.areaCountClick.owner.manager.notifyMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}
}
