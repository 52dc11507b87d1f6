/*
 * Applies a query reply on the handler's thread: it disconnects, parses the packet text, replaces
 * the table rows, recomputes the page count, re-sorts on the remembered column with the order
 * reset to 0, and scrolls back to the top-left corner.
 */
package com.drateto.finance.warrant;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class ResultHandler extends Handler {
    final WarrantTableView tableView;

    ResultHandler(WarrantTableView warrantTableView) {
        this.tableView = warrantTableView;
    }

    @Override
    public void handleMessage(Message msg) {
        tableView.mainController.disconnect();
        NetworkPacket packet = (NetworkPacket) msg.obj;
        tableView.responseText = packet.textBody;
        if (tableView.hasRows()) {
            tableView.clearRows();
        }
        tableView.sortOrder = 0;
        WarrantDataParser2 parser = new WarrantDataParser2(tableView.responseText);
        tableView.warrantList = parser.getItems();
        // The cast to double keeps the division from being truncated before rounding up, so 45
        // items at 20 per page give 2.25 and then 3 pages.
        tableView.totalPages = (int) Math.ceil((double) parser.getTotalCount() / tableView.parameter.getPCNT());
        if (tableView.sortColumn != -1) {
            tableView.warrantList.sort(tableView.sortColumn, tableView.sortOrder);
        }
        tableView.fillRows(tableView.warrantList);
        tableView.verticalScroll.scrollTo(0, 0);
        tableView.horizontalScroll.scrollTo(0, 0);
    }
}
