/*
 * Applies one network reply to the speed order page, branching on the reply's functionName. GETSTK
 * updates the presenter's quote and prices. WT0002 updates position info and restarts
 * refreshTimer. WT0001 either shows the returned message or pauses refreshing. WTMSG numbers the
 * new reports, saves the next sequence number, merges them into the page and may ask for more. Any
 * other successful reply shows the order-success text and pauses refreshing, and a reply that is
 * not ok only shows its errorText.
 */
package com.drateto.account.speedorder;

import android.text.TextUtils;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.tpparser.ActiveReportResult;
import com.drateto.securities.tpparser.MarginSummary;

class OrderResponseRunnable implements Runnable {
    final SpeedOrderPage activity;
    private final NetworkPacket response;

    public OrderResponseRunnable(SpeedOrderPage speedOrderPage, NetworkPacket networkPacket) {
        this.activity = speedOrderPage;
        this.response = networkPacket;
    }

    @Override // java.lang.Runnable
    public void run() {
        int reportCount;
        if (this.response.isOk()) {
            if (this.response.functionName.equals("GETSTK")) {
                // Only the first stock in the reply is used.
                StockInfo stockInfo = this.response.stocks[0];
                this.activity.presenter.quote = stockInfo;
                this.activity.presenter.refreshPrices(stockInfo);
                return;
            } else if (this.response.functionName.equals("WT0002")) {
                MarginSummary marginSummary = this.response.tpPacket.marginSummary;
                this.activity.presenter.setPositionInfo(marginSummary);
                // resetState and message 19 run only when a summary came back, but refreshTimer
                // restarts either way.
                if (marginSummary != null) {
                    this.activity.presenter.resetState();
                    this.activity.uiHandler.sendEmptyMessage(19);
                }
                this.activity.refreshTimer.start();
                return;
            } else if (this.response.functionName.equals("WT0001")) {
                AccountsObject accountsObject = (AccountsObject) this.response.payloadObject;
                // A CODE other than "0" sends its MSG text to the handler as message 8 and leaves
                // refreshing as it is.
                if (!accountsObject.getCODE().equals("0")) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(8, accountsObject.getMSG()));
                    return;
                } else {
                    this.activity.pauseRefresh(true);
                    return;
                }
            } else if (this.response.functionName.equals("WTMSG")) {
                ActiveReportResult activeReportResult = this.response.tpPacket.activeReportResult;
                // Counts down one outstanding report request, never going below 0.
                if (this.activity.pendingRefreshCount > 0) {
                    this.activity.pendingRefreshCount--;
                }
                // orderLocked mirrors isForceStop on every report reply, so a later reply without
                // the flag unlocks ordering again.
                this.activity.orderLocked = activeReportResult.isForceStop;
                if (activeReportResult.isForceStop) {
                    // An empty stopMsg is replaced by the STOP_WTMSG text from ACCInfo before it
                    // is shown.
                    if (TextUtils.isEmpty(activeReportResult.stopMsg)) {
                        activeReportResult.stopMsg = ACCInfo.getInstance().getMessage("STOP_WTMSG");
                    }
                    this.activity.middle.showMessage(7, activeReportResult.stopMsg);
                    // The flag set here is cleared again by the next report reply that is not a
                    // forced stop.
                    this.activity.refreshTimer.finished = true;
                    return;
                }
                this.activity.refreshTimer.finished = false;
                if (activeReportResult.count > 0) {
                    // Both branches give the size of activeReportGroup, because count is used only
                    // when it equals that size, so the loop stays inside the list.
                    if (activeReportResult.count == activeReportResult.activeReportGroup.size()) {
                        reportCount = activeReportResult.count;
                    } else {
                        reportCount = activeReportResult.activeReportGroup.size();
                    }
                    // Indexes continue from the presenter's activeReportIdx; with activeReportIdx
                    // 10 and 3 reports they become 10, 11 and 12, and sequenceNo becomes 13, which
                    // is also saved.
                    int firstIndex = this.activity.presenter.activeReportIdx;
                    for (int j = 0; j < reportCount; j++) {
                        ((ActiveReport) activeReportResult.activeReportGroup.get(j)).index = firstIndex + j;
                    }
                    this.activity.refreshTimer.sequenceNo = firstIndex + reportCount;
                    this.activity.presenter.saveActiveReportIndex(this.activity.refreshTimer.sequenceNo);
                    this.activity.mergeReports(activeReportResult);
                    this.activity.applyQuotes(activeReportResult.activeReportGroup);
                    // When total exceeds the new sequenceNo, another report request is sent at
                    // once instead of waiting for the timer.
                    if (activeReportResult.total > this.activity.refreshTimer.sequenceNo) {
                        this.activity.refreshTimer.sendWtMsg();
                    }
                    // While the user is scrolling, refreshPending is set instead of calling
                    // resumeRefresh, which defers the refresh.
                    if (!this.activity.touchScrolling) {
                        this.activity.resumeRefresh();
                    } else {
                        this.activity.refreshPending = true;
                    }
                    this.activity.uiHandler.sendEmptyMessage(19);
                    return;
                } else if (this.activity.pendingRefreshCount <= 0) {
                    this.activity.refreshTimer.start();
                    return;
                } else {
                    this.activity.pendingRefreshCount = 0;
                    this.activity.refreshTimer.sendWtMsg();
                    return;
                }
            } else {
                // Any other function name is taken as a successful order.
                SpeedOrderPage speedOrderPage = this.activity;
                speedOrderPage.uiHandler.sendMessage(speedOrderPage.uiHandler.obtainMessage(8, ACCInfo.getInstance().getMessage("SPEEDORDER_ORDER_SUCCESS")));
                this.activity.pauseRefresh(true);
                return;
            }
        }
        // Reached only when isOk is false, because every successful branch returns.
        this.activity.middle.showMessage(7, this.response.errorText);
    }
}
