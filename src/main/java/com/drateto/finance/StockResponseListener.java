/*
 * Receives network results for InvestPage. A successful packet stores its first stock and
 * refreshes the page, while timeouts and errors are shown as messages through the controller;
 * detail events are ignored.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.core.dialog.ValueFormatter;

class StockResponseListener
	implements NetworkListener
{
	StockResponseListener(InvestPage page)
	{
		investpage = page;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String s, String s1, int i, boolean flag)
	{
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String sn, String detail)
	{
		// The timeout text is built from the server and sn, with the value extracted from detail
		// appended.
		investpage.controller.showMessage(3, investpage.strings.formatString("ERROR_PUBLISH_TIMEOUT", server.toString(), sn) + " == " + ValueFormatter.extractFunValue(detail));
	}

	@Override
	public void onPacketReceived(NetworkPacket stockresult)
	{
		// Success needs both serverCode and errorCode to be zero; otherwise the packet's errorText
		// is shown as it is.
		if(stockresult.serverCode == 0 && stockresult.errorCode == 0)
		{
			if(stockresult.stocks != null)
			{
				// Only the first stock is used, even if the packet carries more.
				investpage.stock = stockresult.stocks[0];
				investpage.refresh();
			} else
			{
				// With no stocks returned, the page keeps the stock currently shown in the stock
				// view.
				investpage.stock = investpage.getStockView().getCurrent();
				investpage.controller.showMessage(3, investpage.strings.getString("SERVER_NO_RETURN_ANY_STOCK_DATA"));
			}
		} else
		{
			investpage.controller.showMessage(3, stockresult.errorText);
		}
	}

	final InvestPage investpage;
}
