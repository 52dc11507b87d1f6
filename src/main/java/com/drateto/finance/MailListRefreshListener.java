/*
 * Serves the list's pull gestures: pull-to-refresh reloads the first page under the refresh state,
 * and pull-to-load asks for the next page under the load-more state.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.listview.XListViewListener;

class MailListRefreshListener implements XListViewListener {
    final MailCenterView owner;

    MailListRefreshListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onRefresh() {
        MailCenterView.loadState = 1;

        owner.host.requestDataFull(
                owner,
                RequestBuilder.getInstance().queryMailList(
                        owner.mobileInfo.getProdId(2),
                        AppInfo.regionCode,
                        String.valueOf(0),
                        String.valueOf(owner.pageLength)),
                "STK",
                0x186a0,
                Server.QUERY);
    }

    @Override
    public void onLoadMore() {
        // Requests take zero-based pages, so sending currentPage asks for the next one; with page
        // 1 of 3, hasMore becomes true and page index 1, the second page, is requested.
        if(owner.currentPage < owner.totalPages) {
            owner.hasMore = true;
        } else {
            // On the last page the request is still sent, but MailHandler drops its items because
            // hasMore is false.
            owner.hasMore = false;
            owner.listView.setPullLoadEnable(false);
        }

        MailCenterView.loadState = 2;

        owner.host.requestDataFull(
                owner,
                RequestBuilder.getInstance().queryMailList(
                        owner.mobileInfo.getProdId(2),
                        AppInfo.regionCode,
                        String.valueOf(owner.currentPage),
                        String.valueOf(owner.pageLength)),
                "STK",
                0x186a0,
                Server.QUERY);
    }
}
