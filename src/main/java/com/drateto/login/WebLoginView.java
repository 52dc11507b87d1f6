/*
 * Shows the login page in a web view under a header that has an exit button. The chrome client and
 * web view client watch the load, and the HTMLOUT bridge returns the page HTML. onLoginOrigin is
 * written by the web view client and read by the bridge, and it decides whether a result is
 * accepted. refresh builds the whole screen, and events 400009 or 400002 complete with 100014.
 */
package com.drateto.login;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.widget.DratetoWebView;

public class WebLoginView extends BaseScreenView {
	LoginPageSource loginSource;
	PageView		callback;
	MiddleController  host;
	/**
	 * volatile because LoginWebViewClient sets it on the UI thread while WifiAuthBridge reads it
	 * on the JavaScript bridge thread.
	 */
	volatile boolean onLoginOrigin;

	public WebLoginView(MiddleController host, LoginPageSource instance, PageView l) {
		super(host);
		
		this.host = host;
		this.callback = l;
		this.loginSource = instance;
	}

	@Override
	public void setMode(int mode) {
	    
	}

	@Override
	public boolean canHandle(int eid) {
		
		return false;
	}

	@Override
	public void refresh() {
		// The screen's content is built here rather than in createView, which returns null.
		recreateConnections();
	}

	@Override
	public void setEditable(boolean on) {
	    
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}
	
	/**
	 * Adds the header, then the web view, to the main layout; nothing already there is removed
	 * first.
	 */
	public void recreateConnections(){
		SystemMessage sysMessage = SystemMessage.getInstance();
        LinearLayout lLayout = getMainLayout();
        View header = createHeader(
        		"用戶登入", 
                1);
        lLayout.addView(header);
        setHeaderButtonText(600001, sysMessage.getMessage("EXIT_PROGRAM"));
        
        DratetoWebView webview = new DratetoWebView(host.getActivity());
        webview.setWebChromeClient(new LoginChromeClient(this));
        webview.setWebViewClient(new LoginWebViewClient(this));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 頁面載入後由此介面回傳頁面內容
        webview.addJavascriptInterface(new WifiAuthBridge(this), "HTMLOUT");
        
        // Opaque black: alpha FF with all color channels zero.
        webview.setBackgroundColor(0xFF000000);
        
        DebugLog.debug(loginSource.getUrl());
        webview.loadUrl(loginSource.getUrl());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap height lets the web view take the space left below the header.
        layoutParams.weight = 1;
        lLayout.addView(webview, layoutParams);
	}

	@Override
	public boolean handleTouch(int eid, View v, MotionEvent event, String[] data) {
		// Both event ids close the screen with 100014 and consume the touch; any other event is
		// left unhandled.
		if (eid == 400009 || eid == 400002)
		{
			this.host.onComplete(100014, null);
            return true;
		}
		
		return false;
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
