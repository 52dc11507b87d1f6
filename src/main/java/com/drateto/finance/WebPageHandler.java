package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.resources.StringResources;

/**
 * Handles the TDATA reply on the handler's thread. It relies on page.response having been set
 * before the message was sent.
 */
class WebPageHandler extends Handler {
    final WebPageView3 page;

    WebPageHandler(WebPageView3 page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        if(this.page.response.serverCode == 0) {
            if(this.page.response.errorCode == 0) {
                if(this.page.product != null) {
                    // Pushes for the product are subscribed before the page is rebuilt.
                    this.page.host.sendUpdate(this.page.product.code, false);
                }

                if(this.page.response.textBody != null) {
                    this.page.parseVariables(this.page.response.textBody);
                }

                // The layout is refreshed and the progress closed only when the template loaded.
                // Otherwise the missing base-info message is shown.
                if(true == this.page.loadPage()) {
                    this.page.refreshLayout();
                    this.page.host.disconnect();
                } else {
                    this.page.host.showMessage(3, this.page.host.getActivity().getString(StringResources.no_find_base_info_file));
                }
            } else {
                // Server errors and query errors both show the packet's error text.
                this.page.host.sendRequestTo(6, this.page.response.errorText, this.page.navigator);
            }
        } else {
            this.page.host.sendRequestTo(6, this.page.response.errorText, this.page.navigator);
        }

    }
}
