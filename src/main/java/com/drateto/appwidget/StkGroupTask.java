/*
 * Keeps the refresh state of one widget, builds that widget's quote request and turns request
 * outcomes into messages for the updater's handler. The handler calls refresh() or forceRefresh().
 * Both put the command together from the record's memo and the group's stock codes and enqueue it
 * on DataControlQueue. The RequestListener callbacks then post code 2 or 12 on success, or 4 and a
 * delayed 1 on failure, which keeps the cycle going. tradeInfo is built lazily on the first
 * refresh. visible and missedCount track refreshes skipped while the screen is off.
 */
package com.drateto.appwidget;

import android.text.TextUtils;

import com.drateto.appwidget.data.CustomStockList;
import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.List;

import org.json.JSONObject;

class StkGroupTask implements RequestListener {
    final StkGroupUpdater updater;
    private int widgetId;
    private int widgetType;
    private SummaryRecord widgetData;

    /**
     * Stays null until prepareTradeInfo succeeds; forceRefresh, scheduleRetry and isSleeping treat
     * null as nothing to do.
     */
    private StkGroup tradeInfo;

    private boolean visible;
    /**
     * Counts refreshes skipped while invisible; it is reset once setVisible(true) has posted a
     * forced refresh.
     */
    private int missedCount;

    public StkGroupTask(StkGroupUpdater updater, int widgetId, int widgetType, SummaryRecord widgetData) {
        this.updater = updater;
        // Tasks start visible, so the first refresh after setup is sent even before any screen
        // message arrives.
        this.visible = true;
        this.missedCount = 0;

        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.widgetData = widgetData;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public StkGroup getTradeInfo() {
        return tradeInfo;
    }

    /**
     * Builds tradeInfo only once. Any exception, such as a null record, resets the field to null
     * and returns false, so the next refresh starts over. Types 0 and 5 get 12 rows, type 1 gets
     * 4, and other types get no row count.
     */
    private boolean prepareTradeInfo() {
        boolean result = true;
        try {
            if (tradeInfo == null) {
                tradeInfo = new StkGroup();
                tradeInfo.setGroup(updater, widgetData.getCode());
                tradeInfo.setBackgroundStyle(widgetData.getCount(), widgetData.getTotal());

                if (widgetType == 0) {
                    tradeInfo.setRowCount(12);
                } else if (widgetType == 1) {
                    tradeInfo.setRowCount(4);
                } else if (widgetType == 5) {
                    tradeInfo.setRowCount(12);
                }
            }
        } catch (Exception e) {
            result = false;
            tradeInfo = null;
        }

        return result;
    }

    public void release() {
        if (tradeInfo != null) {
            tradeInfo.release();
        }
    }

    /**
     * False before the first refresh; true once a built tradeInfo reports a sleep delay of zero or
     * less.
     */
    public boolean isSleeping() {
        return tradeInfo != null && tradeInfo.getSleepDelay() <= 0;
    }

    public boolean refresh() {
        boolean result = false;

        if (prepareTradeInfo()) {
            String commandPrefix = this.widgetData.getMemo();

            CustomStockList customStockList = new CustomStockList(updater);
            List<String> commandKeys = customStockList.getStockCodes(widgetData.getCode(), true);

            // The delay is read before updateStockCodes runs, so the alarm is cancelled only when
            // the codes changed while the task was waiting with a positive delay.
            long originalDelay = tradeInfo.getSleepDelay();
            if (tradeInfo.updateStockCodes(commandKeys) && originalDelay > 0) {
                WidgetHelper.cancelAlarmOpening(updater, widgetId, widgetType);
            }

            boolean refresh = false;

            // A pending update sends the full code list. Otherwise the request happens only when
            // the delay is zero or less, and the list is cleared and refilled by checkTradeTime.
            // With a positive delay and no pending update, nothing is sent or scheduled.
            if (tradeInfo.hasPendingUpdate()) {
                refresh = true;
            } else if (tradeInfo.getSleepDelay() <= 0) {
                commandKeys.clear();
                refresh = tradeInfo.checkTradeTime(updater, commandKeys);
            }

            if (commandKeys.size() > 0) {
                // Memo "X" with keys [a, b] gives "X,a,b"; an empty list leaves the memo alone.
                commandPrefix = commandPrefix + "," + TextUtils.join(",", commandKeys);
            }

            // The order matters: a pending update is sent even under manual refresh or with the
            // screen off. result becomes true only when a request actually went out.
            if (refresh) {
                if (tradeInfo.hasPendingUpdate()) {
                    sendRequest(commandPrefix, false);
                    result = true;
                } else if (WidgetRefreshSettings.manualRefresh) {
                    updater.handler.sendMessageDelayed(updater.handler.obtainMessage(1, widgetId),
                            WidgetRefreshSettings.refreshIntervalMs);
                } else if (visible) {
                    sendRequest(commandPrefix, false);
                    result = true;
                } else {
                    // screen is off: remember the skipped refresh and try again later
                    missedCount++;
                    updater.handler.sendMessageDelayed(updater.handler.obtainMessage(1, widgetId),
                            WidgetRefreshSettings.refreshIntervalMs);
                }
            }
        }

        return result;
    }

    /**
     * Skips the trade-time, manual-refresh and visibility checks and sends with fast set, so
     * success reports as code 12 and failure is not retried.
     */
    public boolean forceRefresh() {
        boolean result = false;

        if (tradeInfo != null) {
            String commandPrefix = this.widgetData.getMemo();

            CustomStockList customStockList = new CustomStockList(updater);
            List<String> commandKeys = customStockList.getStockCodes(widgetData.getCode(), true);

            long originalDelay = tradeInfo.getSleepDelay();
            if (tradeInfo.updateStockCodes(commandKeys) && originalDelay > 0) {
                WidgetHelper.cancelAlarmOpening(updater, widgetId, widgetType);
            }

            if (commandKeys.size() > 0) {
                commandPrefix = commandPrefix + "," + TextUtils.join(",", commandKeys);
            }

            sendRequest(commandPrefix, true);

            result = true;
        }

        return result;
    }

    protected void sendRequest(String commandPrefix, boolean fast) {

        // The request uses a single-element array holding the prefix and always has request type
        // 1; the fast flag is passed back in every callback.
        String command = UrlBuilder.buildQuoteUrl(updater, widgetData.getName(),
                new String[] { commandPrefix }, WidgetSTKData.fullFields);

        DataControlQueue dataControlQueue = DataControlQueue.getInstance();
        dataControlQueue.enqueue(new QuoteRequest(dataControlQueue)
                .setListener(this)
                .setRequest(command, 1, fast)
                );
    }

    public void scheduleRetry() {
        if (tradeInfo != null) {
            if (tradeInfo.getPageCount() > 1) {
                if (tradeInfo.nextPage()) {
                    updater.handler.sendMessage(updater.handler.obtainMessage(12, widgetId));
                }
            }
        }
    }

    public void setVisible(boolean visible) {
        // The forced refresh is posted before visible is updated; since forceRefresh ignores
        // visibility, this order does not affect it.
        if (visible && missedCount > 0) {
            updater.handler.sendMessage(updater.handler.obtainMessage(11, widgetId));
            missedCount = 0;
        }

        this.visible = visible;
    }

    @Override
    public void onResult(int requestType, boolean fast, Object value) {
        // Results that arrive after the updater is destroyed are dropped. A null tradeInfo makes
        // parse throw, which the catch turns into a failure.
        if (!updater.destroyed) {
            try {
                if (value instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) value;
                    tradeInfo.parse(jsonObject);

                    // A positive delay after parsing cancels any pending alarm. If checkTradeTime
                    // then fails, a new alarm is set for getSleepDelay().
                    if (tradeInfo.getSleepDelay() > 0) {
                        WidgetHelper.cancelAlarmOpening(updater, widgetId, widgetType);
                    }

                    if (!tradeInfo.checkTradeTime(updater, null)) {
                        WidgetHelper.logInfo("StockGroupUpdater SLEEP " + tradeInfo.getSleepMinutes()
                                        + " minutes appWidgetId=" + widgetId + " appWidgetType=" + widgetType
                                        + " tradeTimeInfo=[" + tradeInfo.getTradeTimeInfo() + "]");

                        WidgetHelper.setAlarmOpening(updater, widgetId, widgetType, tradeInfo.getSleepDelay());
                    }

                    // Fast requests complete through code 12 and normal ones through code 2.
                    updater.handler.sendMessage(updater.handler.obtainMessage(fast ? 12 : 2, widgetId));
                } else {
                    handleFailure(requestType, fast);
                }
            } catch (Exception e) {
                handleFailure(requestType, fast);
            }
        }
    }

    @Override
    public void onError(int status, boolean fast, Object value) {
        // The error flag is set even after the updater is destroyed; handleFailure then checks
        // destroyed before posting anything.
        if (tradeInfo != null) {
            tradeInfo.setError(true);
        }

        handleFailure(status, fast);
    }

    @Override
    public void onTimeout(int requestType, boolean fast, String url, long timeout) {
        WidgetHelper.logInfo("StockGroupUpdater RefreshAction.onRefreshTimeout appWidgetId=" + widgetId + " appWidgetType=" + widgetType
                + " command=" + url);

        if (tradeInfo != null) {
            tradeInfo.setError(true);
        }

        handleFailure(requestType, fast);
    }

    /**
     * Always repaints at once through code 4. Only non-fast requests queue another refresh after
     * refreshIntervalMs.
     */
    private void handleFailure(int status, boolean fast) {
        if (!updater.destroyed) {
            updater.handler.sendMessage(updater.handler.obtainMessage(4, widgetId));

            if (!fast) {
                updater.handler.sendMessageDelayed(updater.handler.obtainMessage(1, widgetId),
                        WidgetRefreshSettings.refreshIntervalMs);
            }
        }
    }
}
