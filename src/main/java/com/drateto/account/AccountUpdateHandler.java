/*
 * Turns numbered messages into quote-display updates, price-input filling and follow-up requests
 * for the order fragment it holds, reading and writing the fragment's fields directly. Message 0
 * draws the first bid/ask entry, fills the price input and then chains more work: message 3 goes
 * through the fragment's uiHandler, while 6, 7 or 8 go back to this handler. Message 1 tints the
 * quote views and queues 2, which clears the tint. Several branches queue message 10 on uiHandler
 * 1500 ms later; in this handler, 10 hides the progress indicator.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.utility.TPParameters;

class AccountUpdateHandler extends Handler
{
	final FuturesOrderFragment page;

	AccountUpdateHandler(FuturesOrderFragment page)
	{
		this.page = page;
	}

	/**
	 * Dispatches on msg.what. Codes that are not listed do nothing.
	 */
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 0)
		{
			if(page.bidAskInfos.length>0){
				// A price of exactly "0" is shown as "--", so a zero never appears as a number.
				// The ask and last prices below follow the same rule.
				if(!page.bidAskInfos[0].bidPrice.equals("0"))
					page.bidPriceView.setText(page.bidAskInfos[0].bidPrice);
				else
					page.bidPriceView.setText("--");
				page.bidPriceView.postInvalidate();

				if(!page.bidAskInfos[0].askPrice.equals("0"))
					page.askPriceView.setText(page.bidAskInfos[0].askPrice);
				else
					page.askPriceView.setText("--");
				page.askPriceView.postInvalidate();

				if(!page.bidAskInfos[0].lastPrice.equals("0"))
					page.lastPriceView.setText(page.bidAskInfos[0].lastPrice);
				else
					page.lastPriceView.setText("--");
				page.lastPriceView.postInvalidate();

				// The exchange row is shown only when bit 0x400 of flags is set and both code and
				// name are non-null, rendering e.g. name "X" and code "Y" as "X(Y)". Otherwise
				// GONE hides the row so it takes no layout space.
				if ((page.bidAskInfos[0].flags & 0x400) > 0 && page.bidAskInfos[0].code != null && page.bidAskInfos[0].name != null) {
					page.exchangeRow.setVisibility(View.VISIBLE);
					page.exchangeView.setText((page.bidAskInfos[0].name + "(" + page.bidAskInfos[0].code + ")"));
				}else{
					page.exchangeRow.setVisibility(View.GONE);
					page.exchangeView.setText("");
				}
				page.exchangeView.postInvalidate();
			}

			// The price input is filled only in price mode 0. With more than one entry the field
			// is cleared. With one entry, a pending TPParameters five-price value wins and is
			// emptied so it is used once; next comes selectValue under the order setting, then the
			// last price, else change.
			if(page.priceMode == 0 && page.bidAskInfos.length>0 && !page.bidAskInfos[0].lastPrice.equals("0")){
				if(page.bidAskInfos.length>1){
					page.priceInput.setText("");
				}else{
					if(TPParameters.getInstance().getFivePrice().length()>0){
						page.priceInput.setText(TPParameters.getInstance().getFivePrice());
						TPParameters.getInstance().setFivePrice("");
					}else if(page.hasOrderSetting){
						if(page.bidAskInfos[0]!=null)
							page.priceInput.setText(AccountFormBuilder.selectValue(page.bidAskInfos[0].lastPrice,page.bidAskInfos[0].bidPrice,page.bidAskInfos[0].askPrice,page.bidAskInfos[0].change,page.orderSetting));
						else
							page.priceInput.setText("");
					}else{
						if(page.bidAskInfos[0].lastPrice!=null && page.bidAskInfos[0].lastPrice.length()>0)
							page.priceInput.setText(page.bidAskInfos[0].lastPrice);
						else
							page.priceInput.setText(page.bidAskInfos[0].change);
					}
				}
				page.priceInput.postInvalidate();
			}else if(page.priceMode == 0 && page.bidAskInfos.length>0 && page.bidAskInfos[0].change.length()>0){
				if(TPParameters.getInstance().getFivePrice().length()>0){
					page.priceInput.setText(TPParameters.getInstance().getFivePrice());
					TPParameters.getInstance().setFivePrice("");
				}else if(page.hasOrderSetting){
					if(page.bidAskInfos[0]!=null)
						page.priceInput.setText(AccountFormBuilder.selectValue(page.bidAskInfos[0].lastPrice,page.bidAskInfos[0].bidPrice,page.bidAskInfos[0].askPrice,page.bidAskInfos[0].change,page.orderSetting));
					else
						page.priceInput.setText("");
				}else{
					if(page.bidAskInfos.length>1){
						page.priceInput.setText("");
					}else{
						page.priceInput.setText(page.bidAskInfos[0].change);
					}
				}
			}
			
			if(page.bidAskInfos.length>0 && page.bidAskInfos[0].notice != null)
				page.mainContext.showMessage(7, page.bidAskInfos[0].notice);
			// Message 10 runs 1500 ms later, so the progress indicator stays briefly after the
			// quote is drawn.
			page.uiHandler.sendEmptyMessageDelayed(10, 1500);
			page.canQuery=true;
			page.stopQuoteRefreshSwitch(false);
			if(page.bidAskInfos.length>0){
				// Product "CSC" with market type "03" goes to message 3. Otherwise, only when
				// isFOPopular() holds, 6 or 7 fetches the list for market 03 or 04 while it is
				// still null, else 8 selects the product.
				if(page.mobileInfo.getProdId(1).equals("CSC") && page.bidAskInfos[0].marketType.equals("03")){
					page.uiHandler.sendEmptyMessage(3);
				}else{
					if(page.accountInfo.isFOPopular())
					{
						if(page.bidAskInfos[0].marketType.equals("03") && page.fileLines==null){
							sendEmptyMessage(6);
						}else if(page.bidAskInfos[0].marketType.equals("04") && page.fileLinesAux==null){
							sendEmptyMessage(7);
						}else{
							sendEmptyMessage(8);
						}
					}
				}
			}
		}else if (msg.what == 1){
			// Message 1 repaints the three prices with the same "0" to "--" rule and tints them
			// opaque 0xFFCCCC99. Message 2 is queued at once, so the tint lasts until the queue
			// reaches it.
			if(page.bidAskInfos!=null){
				if(!page.bidAskInfos[0].bidPrice.equals("0"))
					page.bidPriceView.setText(page.bidAskInfos[0].bidPrice);
				else
					page.bidPriceView.setText("--");

				if(!page.bidAskInfos[0].askPrice.equals("0"))
					page.askPriceView.setText(page.bidAskInfos[0].askPrice);
				else
					page.askPriceView.setText("--");

				if(!page.bidAskInfos[0].lastPrice.equals("0"))
					page.lastPriceView.setText(page.bidAskInfos[0].lastPrice);
				else
					page.lastPriceView.setText("--");

				page.bidPriceView.setBackgroundColor(0xFFCCCC99);
				page.askPriceView.setBackgroundColor(0xFFCCCC99);
				page.lastPriceView.setBackgroundColor(0xFFCCCC99);
				sendEmptyMessage(2);
			}
		}else if(msg.what==4){
			page.applyModeDefaults();
		}else if(msg.what==5){
			page.uiHandler.sendEmptyMessageDelayed(10, 1500);
			page.onRefresh();
		}else if(msg.what==2){
			// 0xCCCC99 has a zero alpha byte, so these backgrounds become fully transparent rather
			// than the tint that message 1 set.
			page.bidPriceView.setBackgroundColor(0xCCCC99);
			page.askPriceView.setBackgroundColor(0xCCCC99);
			page.lastPriceView.setBackgroundColor(0xCCCC99);
			page.uiHandler.sendEmptyMessageDelayed(10, 1500);
			page.stopQuoteRefreshSwitch(false);
		}else if(msg.what==3){
			// The futures file is requested only while strikeLookup is still null.
			if(page.strikeLookup==null){
				page.strikeLookup = null;
				String request = TradeRequestBuilder.buildGetFileRequest("FUT");
				page.mainContext.requestDataByIndex(page, request, 100000);
			}
		}else if(msg.what==6){
			// The built key is kept in pendingQueryKey and then sent. Message 6 uses POPU_F to
			// fill fileLines; message 7 below uses POPU_O to fill fileLinesAux.
			if(page.fileLines==null){
				page.fileRequested = true;
				page.pendingQueryKey = RequestBuilder.getInstance().build("POPU_F", "00000000000000", "", "");
				page.mainContext.requestDataFull(page, page.pendingQueryKey, "STK", 100000, Server.QUERY);
			}
		}else if(msg.what==7){
			if(page.fileLinesAux==null){
				page.fileRequested = true;
				page.pendingQueryKey = RequestBuilder.getInstance().build("POPU_O", "00000000000000", "", "");
				page.mainContext.requestDataFull(page, page.pendingQueryKey, "STK", 100000, Server.QUERY);
			}
		}else if(msg.what==8){
			page.onProductSelected();
		}else if(msg.what==9){
			// The form is reset unless an order setting exists and asks to keep the quote. Order
			// flags are reset in every case.
			if (page.hasOrderSetting && !page.orderSetting.isKeepQuote())
				page.resetForm();
			else if(!page.hasOrderSetting)
				page.resetForm();
			page.resetOrderFlags();
		}else if(msg.what==10){
			page.hideProgress();
		}else if(msg.what==11){
			// msg.obj must be a String list key or null; any other type throws ClassCastException.
			String tempListKey = (String) msg.obj;
			AccountMenuController.showList(page.mainContext, tempListKey);
		}else if(msg.what==12){
			page.submitOrder();
		}
	}
}
