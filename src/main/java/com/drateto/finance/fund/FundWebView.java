/*
 * Hosts a fund web page inside a screen view. refresh inflates the web view layout and picks the
 * base URL from settings or a string resource. recreateConnections then appends device and product
 * query parameters and loads the page. The page reports back through a script bridge named
 * external and a chrome client that drives the progress bar, both holding this screen. Touch
 * action 400002 and a BACK command from the page both call app.setListener(9, controller), while
 * the network callbacks, setMode, setEditable and createView do nothing.
 */
package com.drateto.finance.fund;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.widget.DratetoWebView;

public class FundWebView extends BaseScreenView implements NetworkListener{
	private  ContentViewHelper contentHelper;
    /**
     * refresh replaces this value before it calls recreateConnections, so this default is not what
     * that path loads.
     */
    private String url = "http://fund.example/fund.v3/index.asp?pid=";
	ProgressBar progressBar;
	/**
	 * Bound to the looper of the thread that builds the screen; JsBridge posts page commands here
	 * so they run on that thread.
	 */
	Handler handler = new Handler();
	MiddleController app;
	PageView controller;
	private MobileInfo mobileInfo = null;
	
	public FundWebView(MiddleController app, PageView controller){
		super(app);
		this.app = app;
		this.controller = controller;
		this.mobileInfo = MobileInfo.getInstance();
	}
	
	@Override
	public void onNetworkEvent(NetworkHandle.Server server,
			String transactionId, String message) {

	}

	@Override
	public void onPacketReceived(final NetworkPacket packet){

	}

	@Override
	public void refresh() {
		// A new helper and layout on each refresh, so the progress bar and web view looked up
		// afterwards belong to the newest content.
		contentHelper = new ContentViewHelper(app);
		contentHelper.setContentView(LayoutIds.androidcht_ui_webview);
		contentHelper.refresh();
		progressBar = (ProgressBar) contentHelper.findViewById(ViewIds.phone_progress);
		// A FUNDATION_URL_HEADER setting takes priority over the string resource, and only the
		// first element of its array is used.
		if(MiddleController.settings.containsItem("FUNDATION_URL_HEADER")){
			url = ((String[]) MiddleController.settings.getItem("FUNDATION_URL_HEADER"))[0];
		}else{
			url = app.getActivity().getString(StringResources.fundation_url);
		}
		// Must come after progressBar and url are assigned, because recreateConnections reads
		// both.
		recreateConnections();
	}

	public void recreateConnections() {
		String pId = mobileInfo.getProdId(2);
		String uId = mobileInfo.getUnique(2);
		String hId = DeviceInfo.deviceId;
		String sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		String mobileVersion = mobileInfo.getSn(); 
		String device = android.os.Build.MODEL;
		
		// Appends to url instead of rebuilding it, so it relies on refresh having just reset the
		// base; with the default base this gives
		// ...index.asp?pid=<prodId>&ver=<sn>&uid=<unique>&hid=<deviceId>&org=GPHONE&os=<api
		// level>&dtype=<model>.
		url += pId + 
			"&ver=" + mobileVersion +
			"&uid=" + uId + 
			"&hid=" + hId +
			"&org=GPHONE" +
			"&os=" + sdkVersion +
			"&dtype=" + device ;
		
		DratetoWebView fundWebView = (DratetoWebView) contentHelper.findViewById(ViewIds.androidcht_ui_webview_framelayout_webview);
		fundWebView.getSettings().setBuiltInZoomControls(false);
		// Build.VERSION.SDK is the API level as text, so wide viewport is enabled only above level
		// 8.
		if(Integer.parseInt(android.os.Build.VERSION.SDK) > 8){
			fundWebView.getSettings().setUseWideViewPort(true);
		}
		
		fundWebView.setScrollContainer(false);
		fundWebView.setWebChromeClient(new FundChromeClient(this));
		fundWebView.setWebViewClient(new FundWebViewClient(this));
		// Page scripts reach JsBridge.notify as window.external.notify(...).
		fundWebView.addJavascriptInterface(new JsBridge(this), "external");
	
		fundWebView.loadUrl(url);
		// Hidden as soon as the load starts; FundChromeClient shows it again while progress stays
		// below 100.
		progressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server,
			String transactionId, String message, int taskID,
			boolean isSeccuss) {
		
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void setMode(int mode) {
		
	}

	@Override
	public boolean canHandle(int action) {
		return false;
	}

	@Override
	public boolean handleTouch(int action, View view, MotionEvent event, String[] param) {
		boolean result = false;
		// Consumes action 400002 and hands listening to the controller under id 9, the same call
		// JsCommandTask makes for BACK.
		if(action  == 400002){
			result = true;
			app.setListener(9, controller);
		}
		return result;
	}

	@Override
	public void setEditable(boolean editable) {

	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public PageView getListener() {
		return this;
	}
}
