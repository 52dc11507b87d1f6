/*
 * Handles the quote reply used for profit calculation in InvestCalculatingView. It disconnects the
 * host, parses the packet into quotes, and for each quote runs computeProfit on every record
 * getProductRecords returns for that quote's getF48 value. The view is refreshed after a
 * successful parse. Server errors, other message codes and exceptions are reported through
 * showMessage.
 */
package com.drateto.finance.invest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateto.finance.alert.item.TelegramHandler;
import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.alert.item.StockQuoteHandler;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.sqlite.record.InvestProductDataObject;

import java.util.ArrayList;

class CalculatingHandler extends Handler
{
	final InvestCalculatingView owner;

	CalculatingHandler(InvestCalculatingView owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The connection is closed as soon as any reply arrives, before the packet is examined.
		owner.host.disconnect();

		NetworkPacket packet = (NetworkPacket) msg.obj;

		if (msg.what == 7)
		{
			if (packet.serverCode != 0)
			{
				owner.showMessage(packet.errorText);
			}
			else
			{
				try
				{
					TelegramHandler parser;

					parser = new StockQuoteHandler(ValueFormatter.getInstance(), packet, msg.what);

					if (parser.isSuccess() == true)
					{
						parser.parse(null);
						ArrayList<Quote> result = (ArrayList<Quote>) parser.getResult();

						if (result != null)
						{
							if (result.size() > 0)
							{
								// Counts each quote's position in the result list, including
								// quotes with no records, so the third quote always gets 2.
								int index = 0;
								for (Quote quote : result)
								{
									InvestProductDataObject foo[] = owner.getProductRecords(quote.getF48());
									if (foo != null)
									{
										for (int k = 0; k < foo.length; k++)
										{
											owner.computeProfit(quote, owner.chargeInfo, foo[k], index);
										}
									}
									else
									{
										DebugLog.debug("[InvestCalculating] Can not get product detail info for " + quote.getF48());
									}
									index++;
								}
							}
						}

						// Runs whenever isSuccess is true, even if the list is null or empty.
						owner.onRefresh();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					owner.showMessage("報價資料處理異常，無法取得商品現價。");
				}
			}
		}
		else
		{
			Log.e("MITAKEAPI", "[InvestCalculating] pushCommaon error [" + packet.errorText + "]");
			owner.showMessage("取得商品報價資料失敗。");
		}
	}
}
