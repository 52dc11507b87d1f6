/*
 * Intercepts each link the page's WebView follows and turns it into app navigation instead of
 * loading it. The text after the last "/" is split on commas. A "02" link opens the stock named in
 * the second field, a "01" link passes a two-part value to the host, and a link with fewer than
 * two fields does nothing.
 */
package com.drateto.finance;

import android.webkit.WebView;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;

class WebPageClient2 extends WebViewClient {
    final WebPageView3 page;

    WebPageClient2(WebPageView3 page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int slash = url.lastIndexOf("/");
        String[] fields = url.substring(slash + 1).split(",");
        if(fields.length >= 2) {
            StockInfo item;
            if(fields[0].equals("02")) {
                // This needs the query server. In landscape the code is stored as pending action 1
                // and portrait is requested, so canHandle opens the stock afterwards.
                if(ValueFormatter.isServerReachable(this.page.getActivity(), NetworkHandle.Server.QUERY)) {
                    item = new StockInfo();
                    item.code = fields[1];
                    if(!this.page.isPortrait()) {
                        this.page.pendingAction = 1;
                        this.page.pendingProductCode = fields[1];
                        this.page.host.getActivity().setRequestedOrientation(1);
                    } else {
                        ((ItemHolder)this.page.host.getActivity().getApplication()).setItems((StockInfo[])null);
                        this.page.host.onCompleteWithData(100024, item, null, this.page);
                    }
                } else {
                    Toast.makeText(this.page.getActivity(), this.page.messages.getMessage("ERROR_NO_QUERY_CONNECTION"), 1).show();
                }
            } else if(fields[0].equals("01")) {
                // The second field is cut after four characters, e.g. "ABCDEF" gives {"ABCD",
                // "EF"}. It must have at least four characters, or substring throws.
                String[] range = new String[]{fields[1].substring(0, 4), fields[1].substring(4)};
                this.page.host.setExtras(range);
                this.page.host.onComplete(100016, this.page);
            }
        }

        // Returning true stops the WebView from loading any intercepted URL itself.
        return true;
    }
}
