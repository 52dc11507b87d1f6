/*
 * A process-wide holder that forwards each hook to the delegate set with setDelegate. When none is
 * set it returns the same null or false values as DefaultDelegate, so callers never check for a
 * missing delegate.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.ButtonBar;
import com.drateto.securities.phone.login.ITPNotification;

public class DelegateHolder{
	private static DelegateHolder instance;

	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized DelegateHolder getInstance() {
		if(instance == null) {
			instance = new DelegateHolder();
		}
		return instance;
	}

	private DefaultDelegate delegate;

	/**
	 * Replaces any earlier delegate; passing null restores the built-in defaults.
	 */
	public void setDelegate(DefaultDelegate delegate){
		this.delegate = delegate;
	}

	public PageView createHandler(MiddleController conn, int pageId, StockInfo stockInfo, Object payload, PageView view){
		return delegate != null ? delegate.createHandler(conn, pageId, stockInfo, payload, view) : null;
	}

	public boolean checkRequest(MiddleController conn, String cmdCode, String requestMessage, PageView page){
		return delegate != null ? delegate.checkRequest(conn, cmdCode, requestMessage, page) : false;
	}

	public boolean handleNotification(MiddleController conn, int pageId, ITPNotification message){
		return delegate != null ? delegate.handleNotification(conn, pageId, message) : false;
	}

	public boolean isEnabled(){
		return delegate != null ? delegate.isEnabled() : false;
	}

	public ButtonBar currentView(){
		return delegate != null ? delegate.currentView() : null;
	}
}
