package com.drateto.utility;

import com.drateto.finance.AppContext;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.ButtonBar;
import com.drateto.securities.phone.login.ITPNotification;

public class DefaultDelegate {

	public PageView createHandler(AppContext conn, int pageId, StockInfo stockInfo, Object payload, PageView view){
		return null;
	}

	public boolean checkRequest(AppContext conn, String cmdCode, String requestMessage, PageView page){
		return false;
	}

	public boolean handleNotification(AppContext conn, int pageId, ITPNotification message){
		return false;
	}

	public boolean isEnabled(){
		return false;
	}

	public ButtonBar currentView(){
		return null;
	}
}
