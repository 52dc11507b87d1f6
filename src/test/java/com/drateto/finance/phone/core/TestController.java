/*
 * Subclasses MiddleController with each hook shown left empty or returning a fixed value. This
 * lets tests build core objects that need a controller, such as the custom-list manager and its
 * query helper, on a bare activity and without the hub.
 */
package com.drateto.finance.phone.core;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.object.ACCInfo;

/** The controller's hooks that the hub (Middle) fills, left empty: the tests drive core and network without pages. */
public class TestController extends MiddleController {
	/**
	 * The activity goes straight to MiddleController's constructor; the tests pass one built by
	 * Robolectric.
	 */
	public TestController(Activity activity) {
		super(activity);
	}

	public void onRequest(String mk, String cd, int pw, Server server) {}
	public void onData(String fk, StockInfo d) {}
	public void onStatus(int dw) {}
	public void onError(String message) {}
	public void onNotify(Object obj) {}
	/**
	 * Keys come back unchanged, and so do stock ids in getSecuritiesName, so code that resolves
	 * either one sees its own input.
	 */
	public String resolveKey(String key) { return key; }
	public void refresh() {}
	public void refreshView() {}
	/**
	 * Always true, so callers that check it never find the controller inactive.
	 */
	public boolean isActive() { return true; }
	/**
	 * Returns the inherited accInfo field, which nothing here fills.
	 */
	public ACCInfo getAccountInfo() { return accInfo; }
	public void onRefresh() {}
	public void changeView(int newView, PageView caller) {}
	public void changeViewWithData(int newView, StockInfo info, Object det, PageView caller) {}
	public void changeWebView(int newView, String entry, String parameter, Object det, PageView caller) {}
	public void replaceView(PageView view, StockInfo info) {}
	public void showOrderMenu() {}
	public void resetSettings() {}
	public void keepScreenOn(boolean value) {}
	public void showNotification(boolean isShow) {}
	public void clearDismissListener() {}
	public String getSecuritiesName(String stockID) { return stockID; }
	/**
	 * The system version is the empty string.
	 */
	public String getSystemVersion() { return ""; }
	public void runFlag7777Action() {}
	/**
	 * Does nothing, so code that asks this controller for a service starts none.
	 */
	public void startService(Class<?> serviceClass) {}
	public void setServerFirms(java.util.Hashtable<Server, java.util.ArrayList<String>> info) {}
	public void showOrder(StockInfo info) {}
	/**
	 * No history menu and no preferred securities are ever reported.
	 */
	public boolean hasHistoryMenu() { return false; }
	public boolean hasPreferredSecurities() { return false; }
	public void onComplete(int requestId, PageView page) {}
	public void onCompleteWithData(int requestId, StockInfo in, Object data, PageView page) {}
	public void onClick(View v) {}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	/**
	 * Returns false, so a long click is reported as not consumed.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) { return false; }
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}
	public void onNothingSelected(AdapterView<?> parent) {}
}
