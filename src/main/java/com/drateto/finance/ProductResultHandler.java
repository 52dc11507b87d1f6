/*
 * Turns a product search reply into a result screen on a DecisionView. When the server and error
 * codes are both zero, codesAndNames converts the stocks into code-and-name rows in
 * page.detailItems and the connection is closed. A new altContainer then gets a notice plus either
 * a ListView backed by ProductListAdapter3 or a grid of buttons, two per row, with clicks going to
 * page.host in both forms. It ends by setting page.screen to 1 and calling
 * page.recreateConnections(). A nonzero code shows packet.errorText instead.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ProductResultHandler extends Handler {
    final DecisionView page;

    ProductResultHandler(DecisionView page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        NetworkPacket packet = (NetworkPacket) message.obj;
        // Both codes must be zero; each failure path reports packet.errorText through showMessage
        // with code 3.
        if (packet.serverCode == 0) {
            if (packet.errorCode == 0) {
                this.page.detailItems = codesAndNames(packet.stocks);
                this.page.host.disconnect();
                // An empty stock array gives an empty row array, so null and empty both end here
                // with the no-match message and leave screen unchanged.
                if ((this.page.detailItems == null) || (this.page.detailItems.length <= 0)) {
                    this.page.host.showMessage(7, this.page.messages.getMessage("NO_MATCH_PRODUCT"));
                    return;
                }
                this.page.altContainer = new LinearLayout(this.page.host.getActivity());
                this.page.altContainer.setOrientation(LinearLayout.VERTICAL);
                TextView notice = new TextView(this.page.host.getActivity());
                notice.setTextColor(-65536);
                notice.setText(this.page.messages.getMessage("STOCK_INFO_DESCRIPTION"));
                notice.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(0));
                this.page.altContainer.addView(notice);
                if (this.page.mobileInfo.getMenuMode() == 800001) {
                    ListView list = new ListView(this.page.host.getActivity());
                    // Set before the adapter is attached so that ProductListAdapter3 counts and
                    // labels rows from detailItems rather than from names.
                    this.page.screen = 1;
                    list.setAdapter(new ProductListAdapter3(this.page, this.page.selectedTab));
                    list.setOnItemClickListener(this.page.host);
                    list.requestFocus();
                    this.page.altContainer.addView(list);
                } else {
                    ScrollView scroll = new ScrollView(this.page.host.getActivity());
                    LinearLayout rowsLayout = new LinearLayout(this.page.host.getActivity());
                    rowsLayout.setOrientation(LinearLayout.VERTICAL);
                    scroll.addView(rowsLayout);
                    this.page.altContainer.addView(scroll);
                    // two buttons per row
                    LinearLayout[] rows = new LinearLayout[this.page.detailItems.length / 2 + this.page.detailItems.length % 2 * 1];
                    this.page.detailButtons = new Button[this.page.detailItems.length];
                    int i = 0;
                    int lastRow = -1;
                    while (i < this.page.detailItems.length) {
                        // row is the current row index and advances only on even i, so items 0 and 1
                        // go in row 0 and items 2 and 3 in row 1.
                        int row = lastRow;
                        if (i % 2 == 0) {
                            row = lastRow + 1;
                            rows[row] = new LinearLayout(this.page.host.getActivity());
                            rows[row].setOrientation(LinearLayout.HORIZONTAL);
                            rowsLayout.addView(rows[row]);
                        }
                        this.page.detailButtons[i] = new Button(this.page.host.getActivity());
                        // Each button takes half the screen width so that two fill a row.
                        this.page.detailButtons[i].setWidth(DeviceInfo.getScreenWidth(this.page.host.getActivity()) / 2);
                        // Labels show column 1 of each row, the product name as built by
                        // codesAndNames.
                        this.page.detailButtons[i].setText(this.page.detailItems[i][1]);
                        this.page.detailButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(0));
                        this.page.detailButtons[i].setOnClickListener(this.page.host);
                        rows[row].addView(this.page.detailButtons[i]);
                        i += 1;
                        lastRow = row;
                    }
                }
                this.page.screen = 1;
                // Screen is set for both layouts so the page's rebuild sees the result screen; the
                // ListView branch already set it earlier for its adapter.
                this.page.recreateConnections();
                return;
            }
            this.page.host.showMessage(3, packet.errorText);
            return;
        }
        this.page.host.showMessage(3, packet.errorText);
    }

    /**
     * The products of a GETSTK or QRYSTK reply (packet.stocks) as the result rows read them: code,
     * then name. Null when the reply holds none.
     */
    static String[][] codesAndNames(StockInfo[] stocks) {
        if (stocks == null)
            return null;
        // An empty input array yields an empty, non-null result, which handleMessage treats like
        // null.
        String[][] rows = new String[stocks.length][];
        for (int i = 0; i < stocks.length; i++)
            rows[i] = new String[] {stocks[i].code, stocks[i].name};
        return rows;
    }
}
