/*
 * Opens an alert-setting page for the stock at the captured position when a row's button is
 * clicked. Stocks come from the array held as the host's tag and are indexed by position. A stock
 * for which isOsfStock is true needs the owner's alertEnabled and an OSFQUERY connection; other
 * stocks need a QUERY connection. When a check fails, a system message goes to the host with code
 * 1 and no page is built.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;

class QueryClickListener3 implements View.OnClickListener {
    final EditListAdapter owner;
    final int position;

    QueryClickListener3(EditListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The host tag must hold a StockInfo array longer than this position, because both the
        // cast and the index are used as they are.
        StockInfo[] stocks = (StockInfo[]) this.owner.owner.host.getTag();

        // Overseas futures need their own query connection and must be supported by the page
        if (StockInfo.isOsfStock(stocks[this.position])) {
            // When alertEnabled is false, the connection is not checked and only the
            // OSF_NOT_SUPPORT_ALERT message is sent.
            if (!owner.owner.alertEnabled) {
                owner.owner.host.sendRequestWithCode(owner.owner.systemMessage
                        .getMessage("OSF_NOT_SUPPORT_ALERT"), 1);
            } else {
                if (NetworkHandle.Server
                        .isConnected2(owner.context, NetworkHandle.Server.OSFQUERY)) {
                    // The new page replaces any earlier one in the owner's alertPage field, and
                    // refresh then builds it.
                    this.owner.owner.alertPage = new AlertSettingPage(owner.owner.host,
                            stocks[this.position], this.owner.owner,
                            false);
                    this.owner.owner.alertPage.refresh();
                } else {
                    this.owner.owner.host.sendRequestWithCode(this.owner.owner.systemMessage
                            .getMessage("ERROR_NO_QUERY_CONNECTION"), 1);
                }
            }
        } else {
            // Other stocks take the same steps but check the QUERY server instead.
            if (NetworkHandle.Server
                    .isConnected2(owner.context, NetworkHandle.Server.QUERY)) {
                this.owner.owner.alertPage = new AlertSettingPage(owner.owner.host,
                        stocks[this.position], this.owner.owner,
                        false);
                this.owner.owner.alertPage.refresh();
            } else {
                this.owner.owner.host.sendRequestWithCode(this.owner.owner.systemMessage
                        .getMessage("ERROR_NO_QUERY_CONNECTION"), 1);
            }
        }
    }
}
