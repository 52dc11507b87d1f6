/*
 * Page that shows a header over a web area. refresh runs recreateConnections, which clears the
 * main layout, then adds a header titled from WEBCLUB_TITLE, or a fixed fallback, and a
 * WebClubWebView. The web view is built from the controller and previous page, and it loads its
 * start page. Touch types 400009 and 400002 hand the previous page to controller.setListener(9,
 * ...); other types are not handled. createView returns null, canHandle returns false, and the
 * edit and mode setters do nothing.
 */
package com.melnorex;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.widget.DratetoWebViewExt;

public class WebClubView extends BaseScreenView{
	
	private BaseScreenView parentPage;
	private MiddleController controller;
	
	private DratetoWebViewExt webView;
	private String url;
	
	public WebClubView(MiddleController c, String url, PageView previousPage) {
		super(c);
		// previousPage must be a BaseScreenView and c an MiddleController, or these casts throw.
		parentPage = (BaseScreenView)previousPage;
		this.url = url;
		controller = c;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void refresh() {
		recreateConnections();
	}

	@Override
	public boolean canHandle(int sender) {
		return false;
	}

	@Override
	public void setEditable(boolean isEditable) {
	}

	@Override
	public void setMode(int mode) {

	}
	
	public void recreateConnections() {
		final LinearLayout mainLayout = getMainLayout();
		// Clearing first makes each refresh replace the header and web view rather than stack new
		// ones below.
		mainLayout.removeAllViews();
		
		String webClubTitle = ACCInfo.getInstance().getMessage("WEBCLUB_TITLE");
		// Null or empty messages both take the fixed title.
		if(TextUtils.isEmpty(webClubTitle))
			webClubTitle = "基金專區";
		View webClubTitleHeader = this.createHeader(webClubTitle, 1);
		mainLayout.addView(webClubTitleHeader);
		
		webView = new WebClubWebView(controller, parentPage);
		webView.loadStartPage(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 makes the web view fill the height left below the header.
		params.weight = 1;
		mainLayout.addView(webView, params);
		
	}
	
	@Override
	public boolean handleTouch(int type, View target, MotionEvent event,
			String[] value) {
		// Starts true; only the default case clears it.
		boolean handled = true;
		switch ((type)) {
		case 400009:
		case 400002:
		{
			controller.setListener(9, parentPage);
			break;
		}

			default:
				handled = false;
		}
		return handled;
	}

}
