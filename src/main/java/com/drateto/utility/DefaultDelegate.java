/*
 * Provides do-nothing defaults for the hooks that DelegateHolder forwards: null for the page and
 * view lookups and false for the checks. A subclass overrides only the ones it needs.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.ButtonBar;
import com.drateto.securities.phone.login.ITPNotification;

public class DefaultDelegate {

	public PageView createHandler(MiddleController conn, int pageId, StockInfo stockInfo, Object payload, PageView view){
		return null;
	}

	public boolean checkRequest(MiddleController conn, String cmdCode, String requestMessage, PageView page){
		return false;
	}

	public boolean handleNotification(MiddleController conn, int pageId, ITPNotification message){
		return false;
	}

	public boolean isEnabled(){
		return false;
	}

	public ButtonBar currentView(){
		return null;
	}
}
