/*
 * Receives the reply to a category request and passes the result to the page of the
 * ItemClickListener2 it was built with. On a reply without errors, the stock codes and names
 * become parallel arrays wrapped in a two-element array. That array is stored in tab state 2 and
 * posted to the result handler as message 103, and then a delayed empty message goes to the load
 * handler. Replies that carry an error code are ignored.
 */
package com.drateto.finance.alert;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class CategoryListener implements NetworkListener
{
	final ItemClickListener2 areaCountClick;

	CategoryListener(ItemClickListener2 areaCountClick) {
		this.areaCountClick = areaCountClick;
	}

	@Override
	public void onPacketReceived(NetworkPacket packet)
	{
		if ((packet.errorCode == 0) && (packet.serverCode == 0))
		{
			// Without a positive loginFlagG, the codes slot is null and the names slot holds one
			// placeholder text, so receivers must accept a null codes array.
			if (packet.loginFlagG > 0)
			{
				String[] codes = new String[packet.stocks.length];
				String[] names = new String[packet.stocks.length];
				for (int i = 0; i < packet.stocks.length; i++)
				{
					codes[i] = packet.stocks[i].code;
					names[i] = packet.stocks[i].name;
				}
				Object[] data = new Object[2];
				data[0] = codes;
				data[1] = names;
				this.areaCountClick.page.tabStates[2].addItem(data);
				this.areaCountClick.page.resultHandler.sendMessage(Message.obtain(this.areaCountClick.page.resultHandler, 103, data));
				this.areaCountClick.page.loadHandler.sendEmptyMessageDelayed(0, 100L);
			}
			else
			{
				String[] names = new String[1];
				names[0] = "此類別中沒有商品";
				Object[] data = new Object[2];
				data[0] = null;
				data[1] = names;
				this.areaCountClick.page.tabStates[2].addItem(data);
				this.areaCountClick.page.resultHandler.sendMessage(Message.obtain(this.areaCountClick.page.resultHandler, 103, data));
				this.areaCountClick.page.loadHandler.sendEmptyMessageDelayed(0, 100L);
			}
		}
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String first, String second)
	{
		this.areaCountClick.page.activity.showMessage(3, this.areaCountClick.page.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String first, String second, int code, boolean flag)
	{
		// Drops the connection before telling the user that no network is available.
		this.areaCountClick.page.activity.disconnect();
		this.areaCountClick.page.activity.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}
}
