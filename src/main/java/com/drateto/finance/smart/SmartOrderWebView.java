/*
 * Web view for the smart order page that points back to the page's parent. It appends
 * channel=cloud to the base HTTP parameters and passes the UserGroup singleton as JSON in its
 * extra.
 */
package com.drateto.finance.smart;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.securities.object.UserGroup;
import com.drateto.view.BaseWebView;

class SmartOrderWebView extends BaseWebView {
	final SmartOrderPage page;
	SmartOrderWebView(SmartOrderPage page,MiddleController controller) {
		super(controller);
		this.page = page;
	}
	@Override
	public Object getPrevious() {
		return page.parent;
	}
	@Override
	public String getHttpParameter() {
		return super.getHttpParameter()+"&channel=cloud";
	}

	@Override
	public String getExtra() {
		return UserGroup.getInstance().toJSON().toString();
	}
}
