/*
 * Web view for the web-club page. It passes the controller and the app name string to BaseWebView,
 * and keeps the previous page for getPrevious.
 */
package com.melnorex;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.UserGroup;
import com.drateto.view.BaseWebView;

public class WebClubWebView extends BaseWebView {
	
	private MiddleController controller;
	private PageView previousPage;
	
	public WebClubWebView(MiddleController controller, PageView previousPage) {
		super(controller, controller.getActivity().getString(com.melnorex.R.string.app_name));
		this.controller = controller;
		this.previousPage = previousPage;
	}
	
	public BaseScreenView getPrevious(){
		// The cast assumes previousPage is a BaseScreenView.
		return (BaseScreenView)previousPage;
	}

	public String getExtra(){
		// Serializes the current UserGroup to JSON on every call, so the extra always reflects the
		// latest user state.
		return UserGroup.getInstance().toJSON().toString();
	}

}
