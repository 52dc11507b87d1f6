/*
 * Runs order-page actions on the handler's thread by mapping each msg.what code to StockOrderPage
 * calls; codes not listed are ignored. Code 13 is the only one that reads a payload, an account
 * code string in msg.obj.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

import com.drateto.account.menu.AccountMenuController;

class AccountMessageHandler2 extends Handler
{
	/**
	 * the instance of stock order screen.
	 */
	final StockOrderPage screen;

	/**
	 * create new AccountMessageHandler2 with current order page
	 * 
	 * @param screen
	 *            the instance of stock order screen.
	 */
	public AccountMessageHandler2(StockOrderPage screen)
	{
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 0)
		{
			screen.refreshPriceFields();
		}
		else if(msg.what == 1)
		{
			// Loan info stays as it is while the page's showWarning flag is set.
			if(screen.showWarning) return;
			screen.updateLoanInfo();
		}
		else if(msg.what == 9)
		{
			screen.showDayTradeMsg(true);
		}
		else if(msg.what == 4)
		{
			screen.showLoanMessage(false, true);
		}
		else if(msg.what == 12)
		{
			if(screen.getSelectedUserInfo().getSCCurrentUDI().isAvailableLoan())
			{
				// Without a finance result, request one; with one already held, re-post code 1 so
				// loan info is refreshed from it.
				if(screen.financeResult == null)
				{
					screen.requestFinanceIfIdle("0");
				}
				else
				{
					screen.handler.sendEmptyMessage(1);
				}
			}
		}
		else if(msg.what == 2)
		{
			screen.recreateConnections();
		}
		else if(msg.what == 8)
		{
			screen.refreshOrderView();
		}
		else if(msg.what == 3)
		{
			screen.showConfirmMessages();
		}
		else if(msg.what == 5)
		{
			screen.showResultDialog();
		}
		else if(msg.what == 6)
		{
			screen.onRefresh();
		}
		else if(msg.what == 7)
		{
			// A margin order keeps its slip when marginInfo keeps the quote; non-margin orders are
			// always reset.
			if(screen.isMargin)
			{
				if(!screen.marginInfo.isKeepQuote()) screen.resetOrder();
			}
			else
			{
				screen.resetOrder();
			}

		}
		else if(msg.what == 11)
		{
			screen.showWarningInfo();
		}
		else if(msg.what == 15)
		{
			screen.showWarnDialog();
		}
		else if(msg.what == 16)
		{
			screen.showStockWarning();
		}
		else if(msg.what == 13)
		{
			String actcode = (String) msg.obj;
			AccountMenuController.showList(screen.controller, actcode);
		}
		else if(msg.what == 14)
		{
			screen.requestFinanceIfIdle("0");
		}

	}
}
