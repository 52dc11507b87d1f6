/*
 * Applies network results to InvestPage on the handler's thread. Message 0 carries a NetworkPacket
 * whose rows fill the list view; the page is then rebuilt, the controller disconnected and an
 * update sent. Message 1 only refreshes the listener and, for request code 100027, the list's
 * names.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class StockResultHandler extends Handler
{
	StockResultHandler(InvestPage page)
	{
		investpage = page;
	}

	@Override
	public void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			try
			{
				NetworkPacket stockresult = (NetworkPacket)message.obj;
				// The test groups as (market 07, 08 or 09 with code ZZ) or (market 05 with code
				// 02), and a null stock, market or code skips it.
				if(investpage.stock != null && investpage.stock.market != null && investpage.stock.code != null && ((investpage.stock.market.equals("07") || investpage.stock.market.equals("08") || investpage.stock.market.equals("09")) && investpage.stock.code.equals("ZZ") || investpage.stock.market.equals("05") && investpage.stock.code.equals("02")))
				{
					// for these market/code pairs every non-zero value in column 4 gets six zeros appended
					if(stockresult.keyValueRows != null)
					{
						// For example a column 4 value of "12" becomes "12000000", while "0" stays
						// as it is.
						for(int i = 0; i < stockresult.keyValueRows.length; i++)
							if(!stockresult.keyValueRows[i][4].equals("0"))
								stockresult.keyValueRows[i][4] = stockresult.keyValueRows[i][4] + "000000";

					}
				}
				investpage.total = stockresult.loginFlagF;
				investpage.listView.setData(stockresult.loginFlagG, stockresult.keyValueRows);
				investpage.lastCount = stockresult.pageCount;
				investpage.recreateConnections();
				investpage.controller.disconnect();
				investpage.controller.sendUpdate(investpage.stock.extras, true);
				if(investpage.listener != null)
					investpage.listener.refresh();
			}
			catch(Exception exception)
			{
				// Any exception, such as a row with fewer than five columns, is printed and the
				// remaining steps are skipped.
				exception.printStackTrace();
			}
		} else
		if(1 == message.what && investpage.stock != null)
		{
			if(investpage.listener != null)
				investpage.listener.refresh();
			if(investpage.requestCode == 100027 && investpage.stock.names != null && investpage.listView != null)
				investpage.listView.updateNames(investpage.stock.names.length, investpage.stock.names);
		}
	}

	final InvestPage investpage;
}
