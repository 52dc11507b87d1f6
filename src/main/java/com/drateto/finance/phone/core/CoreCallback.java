package com.drateto.finance.phone.core;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;

/**
 * The hub's own actions beside MiddleController: exit, order and telephone menus, the preferred
 * broker check and the server status. Middle implements it.
 */
public interface CoreCallback {

	ContentViewHelper createCoreHelper();

	void exitProgram();

	void showOrder(StockInfo info);

	void showTelOrderMenu();

	void callTel(String shortCut);

	boolean hasPreferredSecurities();

	void onServerStatus(String title, String text, int titleIndex, NetworkHandle.Server server);
}
