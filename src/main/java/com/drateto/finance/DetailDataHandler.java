/*
 * Applies tick-detail data to a TransactionDetailPage on the thread whose Looper it was created
 * with. The page's network callbacks post messages here instead of touching views directly.
 * Message 0 carries a query response that replaces the detail rows and rebuilds the layout.
 * Message 1 means a push has already been decoded into page.currentStock, and only the newer rows
 * are added. Both paths read and write the page's shared counters, such as loadedCount, totalCount
 * and dataOffset.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * 明細資料 Handler
 *
 */
class DetailDataHandler extends Handler {
    final TransactionDetailPage page;

    DetailDataHandler(TransactionDetailPage page) {
        super();
        this.page = page;
    }

    /**
     * Any msg.what other than 0 or 1 is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        // Message 0 comes from TransactionDetailPage.onPacketReceived, with the NetworkPacket in
        // msg.obj.
        if (msg.what == 0) {
            NetworkPacket packet = (NetworkPacket) msg.obj;
            // Rows are loaded only when packet.loginFlagG is positive. The totals and the layout
            // rebuild below run even when no rows arrive.
            if (packet.loginFlagG > 0) {
                // The cutoff used later by the push path stays 0 for extended ticks or when all
                // rows fit in one page. Otherwise it is column 4 of the last row. For example,
                // with loginFlagG 120 and pageSize 50, the cutoff becomes the value in that last
                // row.
                if (this.page.useExtendedTick || packet.loginFlagG <= this.page.pageSize) {
                    this.page.detailView.setLastTimestamp(0L);
                } else {
                    this.page.detailView.setLastTimestamp(
                            Long.parseLong(packet.tableRows[packet.tableRows.length - 1][4]));
                }

                // loadedCount is capped at the page size. With pageSize 50, a loginFlagG of 120
                // gives 50 and a loginFlagG of 30 gives 30.
                this.page.loadedCount = packet.loginFlagG > this.page.pageSize
                        ? this.page.pageSize : packet.loginFlagG;
                // Room is allocated before the rows are filled. Column widths are computed after
                // the data is resized to the same count.
                this.page.detailView.allocatePending(this.page.loadedCount);
                this.page.detailView.fillRows(this.page.loadedCount, packet.tableRows);
                this.page.detailView.resizeData(this.page.loadedCount);
                this.page.detailView.refreshColumnWidths(this.page.loadedCount);
            }

            // These values come from the packet on every response. The layout is then rebuilt by
            // recreateConnections before host.disconnect is called.
            this.page.totalCount = packet.loginFlagF;
            this.page.dataOffset = packet.tableCode;
            this.page.recreateConnections();
            this.page.host.disconnect();

            // headerView exists only when the page was built with showDetailHeader, and it is
            // created in onPacketReceived before this message is posted.
            if (this.page.headerView != null) {
                this.page.headerView.refresh();
            }
        } else if (1 == msg.what) {
            if (this.page.currentStock != null && this.page.headerView != null) {
                this.page.headerView.refresh();
            }

            // Appending pushed ticks is limited to pageType 100027, and only when the stock has
            // tick rows.
            if (this.page.pageType == 100027
                    && this.page.currentStock != null
                    && this.page.currentStock.tickRows != null) {

                DebugLog.debug("===========> TransactionDetail , PUSH tick size "
                        + this.page.currentStock.tickRows.length);

                int length = this.page.currentStock.tickRows.length;
                // If no rows are loaded yet, the whole pushed array becomes the initial content.
                if (this.page.loadedCount == 0) {
                    if (length > 0) {
                        this.page.loadedCount = length;
                        this.page.detailView.allocatePending(this.page.loadedCount);
                        this.page.detailView.fillRows(length, this.page.currentStock.tickRows);
                        this.page.detailView.resizeData(this.page.loadedCount);
                        this.page.detailView.refreshColumnWidths(this.page.loadedCount);
                        this.page.detailView.invalidate(this.page.loadedCount);
                    }
                } else {
                    try {
                        DebugLog.debug("\t\t\t--> TransactionDetail , last volume = "
                                + this.page.detailView.getLastTimestamp());

                        // The scan runs from the end of tickRows toward index 0 and stops at the
                        // highest index whose time column exceeds the stored cutoff. Column 6 is
                        // used for extended ticks and column 4 otherwise. For example, values
                        // [105,104,103,100,99] with a cutoff of 103 stop at index 1, so start is
                        // 2.
                        int start = -1;
                        int i;
                        for (i = length - 1; i > -1; --i) {
                            if (!this.page.useExtendedTick) {
                                if (Long.parseLong(this.page.currentStock.tickRows[i][4])
                                        > this.page.detailView.getLastTimestamp()) {
                                    break;
                                }
                            } else if (Long.parseLong(this.page.currentStock.tickRows[i][6])
                                    > this.page.detailView.getLastTimestamp()) {
                                break;
                            }
                        }

                        // When no row exceeds the cutoff, the loop ends with i at -1 and nothing
                        // is added.
                        if (i > -1) {
                            start = i + 1;

                            DebugLog.debug("===========> TransactionDetail , update  length " + start);

                            this.page.detailView.allocatePending(start);
                            this.page.detailView.fillRows(start, this.page.currentStock.tickRows);
                            // The previous count is kept so that the width refresh can cover just
                            // the start new rows appended after it.
                            int priorCount = this.page.loadedCount;
                            this.page.loadedCount += start;
                            this.page.detailView.refreshColumnWidths(this.page.loadedCount, priorCount, start);
                            this.page.detailView.refreshColumnWidths(this.page.loadedCount);
                            this.page.detailView.postInvalidate2(start, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
