/*
 * Acts as the controller's delegate. Page creation answers one type code with a new MenuPage, and
 * each request check goes to a MenuActionHandler that lives as long as this object.
 */
package com.tcc;

import com.drateto.account.menu.MenuActionHandler;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.utility.DefaultDelegate;

public class ActionHandler extends DefaultDelegate
{

	private MenuActionHandler accountHelper;

	public ActionHandler()
	{
		super();
		accountHelper = new MenuActionHandler();
	}

	@Override
	public PageView createHandler(MiddleController mc, int type,
			StockInfo stock, Object object, PageView currentView)
	{
		// Only type 100002 produces a page; every other type returns null.
		if (type == 100002)
			return new MenuPage(mc);
		else
			return null;
	}

	@Override
	public boolean checkRequest(MiddleController mc, String page,
			String action, PageView currentView)
	{
		return accountHelper.onMenuClick(mc, page, action, currentView);
	}

}
