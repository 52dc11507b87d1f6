/*
 * Web view bound to a WebPage. It reports the page's parent as the previous page and the page's
 * channel, and supplies the user group as a JSON string only when the page's sendUserGroup flag is
 * set, otherwise "".
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import com.drateto.securities.object.UserGroup;
import com.drateto.view.BaseWebView;

class PageWebView extends BaseWebView {

    final WebPage page;

    PageWebView(WebPage webPage, MiddleController controller) {
        super(controller);
        this.page = webPage;
    }


    @Override
    public Object getPrevious() {
        return page.parent;
    }

    @Override
    public String getChannel() {
        return page.channel;
    }

    @Override
    public String getExtra() {
        // Returns "" when page is null or sendUserGroup is false.
        return page != null && page.sendUserGroup ? UserGroup.getInstance().toJSON().toString() : "";
    }
}
