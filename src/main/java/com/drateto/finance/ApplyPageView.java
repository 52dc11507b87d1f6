/*
 * Shows a local page, apply.htm, in a WebView and lets page script send commands back to the app.
 * Each refresh rebuilds the layout and WebView setup through recreateConnections, wiring
 * ProgressChromeClient to the progress bar and a JsBridge under the script name "external". Script
 * commands reach CommandRunnable through this view's handler. A "BACK" command and touch code
 * 400002 both call host.setListener(9, pageInfo).
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;

import java.io.IOException;

public class ApplyPageView extends BaseScreenView
{
	private ContentViewHelper contentHelper;
	private WebView webView;
	ProgressBar progressBar;
	MiddleController host;
	PageView pageInfo;
	Handler handler;
	
	 public ApplyPageView(MiddleController controller, PageView page)
	  {
		super(controller);
	    // Created in the constructor, so it posts to the looper of the thread that builds this
	    // view, which moves script calls off the WebView's own background thread.
	    this.handler = new Handler();
	    this.host = controller;
	    this.pageInfo = page;	  
	  }

	@Override
	public boolean canHandle(int code) {
		return false;
	}
	
	@Override
	public void refresh() {
		recreateConnections();	
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void setMode(int mode) {
	}

	 public void recreateConnections()
	  {
	    this.contentHelper = new ContentViewHelper(this.host);
	    this.contentHelper.setContentView(LayoutIds.androidcht_ui_webview);

	    this.contentHelper.refresh();
	    this.progressBar = ((ProgressBar)this.contentHelper.findViewById(ViewIds.phone_progress));

	    this.webView = ((WebView)this.contentHelper.findViewById(ViewIds.androidcht_ui_webview_framelayout_webview));
	    // JavaScript must stay enabled, or the page cannot call external.notify.
	    this.webView.getSettings().setJavaScriptEnabled(true);
	    this.webView.getSettings().setBuiltInZoomControls(false);
	    this.webView.getSettings().setUseWideViewPort(true);
	    this.webView.setScrollContainer(false);
	    this.webView.setWebChromeClient(new ProgressChromeClient(this));
	    this.webView.setWebViewClient(new ApplyWebViewClient(this));
	    this.webView.setFocusableInTouchMode(true);
	    // 130 is View.FOCUS_DOWN.
	    this.webView.requestFocus(130);
	    // Page script reaches JsBridge as window.external, and notify is its only method open to
	    // script.
	    this.webView.addJavascriptInterface(new JsBridge(this), "external");
	    try
	    {
	    	byte[] resourceData = ValueFormatter.getInstance().readFileBytes(this.host.getActivity(), "apply.htm");
	    	// Relative links in the page resolve against the app's files directory.
	    	String baseURL = "file://" + this.host.getActivity().getFilesDir().getPath() + "/";
	    	String srcData = new String(resourceData, "utf-8");
	    	this.webView.loadDataWithBaseURL(baseURL, srcData, "text/html", "utf-8", null);
	    }
	    catch (IOException e)
	    {
	      // A missing or unreadable apply.htm leaves the WebView empty and shows this message
	      // instead.
	      this.host.showMessage(3, Integer.valueOf(StringResources.no_find_asset_file));
	    }
	    // The bar starts hidden (4 is View.INVISIBLE), and ProgressChromeClient shows it while
	    // loading is below 100.
	    this.progressBar.setVisibility(4);
	  }

	@Override
	public boolean handleTouch(int code, View view, MotionEvent motionevent, String ids[]) {
		 switch (code)
		    {
		    case 400002:
		      this.host.setListener(9, this.pageInfo);
		      return true;
		    }
		    return false;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void setEditable(boolean editable) {
	}

}
