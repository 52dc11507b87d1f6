/*
 * Shows a titled header above a WebView that loads a URL taken from the host's extras. refresh()
 * copies the title and URL into fields and then rebuilds the screen from them. Touch types 400009
 * and 400002 return through host.onComplete(9, callback).
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;

public class WebInfoView extends BaseScreenView {
	private String title;
	private String url;

	private MiddleController host;
	private PageView callback;

	public WebInfoView(MiddleController c, PageView listener) {
		super(c);
		host = c;
		callback = listener;
	}

	@Override
	public void refresh() {
		// Expects at least two extras: index 0 is the header title and index 1 the URL, and both
		// must be set before recreateConnections() reads them.
		String[] param = host.getExtras();

		title = param[0];
		url = param[1];
		this.recreateConnections();
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public boolean handleTouch(int type, View view, MotionEvent event,
			String[] args) {
		boolean hasHandled = true;

		switch (type) {
		case 400009:
		case 400002:
			host.onComplete(9, callback);
			break;
		default:
			// Other touch types are reported as unhandled so the caller can process them.
			hasHandled = false;
			break;
		}

		return hasHandled;
	}

	/**
	 * Builds the header and the web view showing the given URL.
	 */
	public void recreateConnections() {
		// getMainLayout() empties the main layout, so each call builds the header and web view anew.
		LinearLayout container = getMainLayout();
		LinearLayout.LayoutParams _layParam = null;

		container.addView(createHeader(title, 1));

		WebView _webView = new WebView(host.getActivity());
		_webView.setWebViewClient(new WebInfoClient(this));
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.getSettings().setBuiltInZoomControls(true);
		_webView.getSettings().setUseWideViewPort(true);

		_webView.requestFocus();
		_webView.loadUrl(url);

		// Fills the container's width and height so the page takes the space below the header.
		_layParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		container.addView(_webView, _layParam);
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean canHandle(int type) {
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

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}
}
