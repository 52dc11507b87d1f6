/*
 * Feeds the alert setting list with one view per StockRow. Each view has an order icon, an alarm
 * icon and a delete button, and their listeners carry the 1-based row number and call back into
 * this adapter. queryForward, queryBackward and requestStockInfo call host.sendRequest with the
 * DATA_LOAD text and then send an alert setting request whose reply goes to a matching callback.
 * Row i of rows and entry i of page.conditions describe the same symbol, so the two arrays must
 * stay aligned and conditions must cover every row.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class StockRowAdapter extends BaseAdapter {
    /**
     * Gives the request methods, and the callbacks through their adapter field, access to the
     * host, messages, mobile info and conditions.
     */
    final AlertSettingView page;

    public StockRowAdapter(AlertSettingView v, Context context, StockRow[] rows) {
        super();
        page = v;

        this.rows = rows;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null rows array shows as an empty list.
        return this.rows != null ? this.rows.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached through the rows field, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Display numbers and listener positions are 1-based, and each listener subtracts one
        // again.
        final int row = position + 1;

        // Every call inflates a fresh view from the template and attaches new listeners;
        // convertView is not used.
        View v = LayoutInflater.from(this.context).inflate(LayoutIds.alert_setting_item_template, null);

        ((TextView) v.findViewById(ViewIds.stk_number)).setText(String.valueOf(row) + ".");
        ((TextView) v.findViewById(ViewIds.stk_name)).setText(this.rows[position].stockName);

        ImageView newsIcon = (ImageView) v.findViewById(ViewIds.add_delete_news_imgview);
        // The flag is captured as drawn, so a click picks the query that matches the icon shown.
        final boolean ordered = this.rows[position].ordered;

        if (ordered) {
            newsIcon.setBackgroundResource(DrawableIds.selector_news_order);
        }
        else {
            newsIcon.setBackgroundResource(DrawableIds.selector_news_disorder);
        }

	    newsIcon.setOnClickListener(new OrderToggleListener(this, ordered, row));

        ImageView alarmIcon = (ImageView) v.findViewById(ViewIds.alarm_setting_number_imgview);
        alarmIcon.setOnClickListener(new AlarmClickListener(this, row));

        TextView counterTv = (TextView) v.findViewById(ViewIds.condition_counter_tv);
        // With no conditions, the alarm icon switches to alert_off and the counter is hidden;
        // otherwise the count is shown and the icon keeps its layout background.
        if (this.rows[position].conditionCount == 0) {
            alarmIcon.setBackgroundResource(DrawableIds.alert_off);
            counterTv.setVisibility(View.INVISIBLE);
        }
        else {
            counterTv.setText(String.valueOf(this.rows[position].conditionCount));
        }

        ImageButton deleteBtn = (ImageButton) v.findViewById(ViewIds.delete_alarm_imgview);
        deleteBtn.setOnClickListener(new DeleteClickListener(this, row));

        return v;
    }

    // sends the row's condition setting built with the flag set
    final void queryForward(int row)
    {
        // The same index selects the row's codes and the code and name in page.conditions, so the
        // two arrays must be aligned.
        String newSetting = page.buildConditionString(this.rows[row].codes, true);

        // host.sendRequest comes before the network call, and ForwardQueryCallback calls
        // host.disconnect on every outcome.
        page.host.sendRequest(page.systemMessage.getMessage("DATA_LOAD"));

        page.host.requestDataFull(new ForwardQueryCallback(this),
                RequestBuilder.getInstance().buildAlertSetting(page.conditions[row].code,
                        "",
                        page.mobileInfo.getProdId(2),
                        newSetting,
                        page.conditions[row].name),
                "STK",
                100000,
                Server.QUERY);
    }

    // sends the row's condition setting built with the flag cleared
    final void queryBackward(int row)
    {
        // Differs from queryForward only in the false flag and in using BackwardQueryCallback.
        String newSetting = page.buildConditionString(this.rows[row].codes, false);

        page.host.sendRequest(page.systemMessage.getMessage("DATA_LOAD"));

        page.host.requestDataFull(new BackwardQueryCallback(this),
                RequestBuilder.getInstance().buildAlertSetting(page.conditions[row].code,
                        "",
                        page.mobileInfo.getProdId(2),
                        newSetting,
                        page.conditions[row].name),
                "STK",
                100000,
                Server.QUERY);
    }

    // 刪除指定標的方法
    final void requestStockInfo(int position)
    {
        page.host.sendRequest(page.systemMessage.getMessage("DATA_LOAD"));

        String msg;
        Server server;

        // Overseas symbols get an OSFQUERY request only when the overseas service and page alerts
        // are both enabled; other symbols go to QUERY.
        if (StockInfo.isOsfStock(page.conditions[position]) && NetworkHandle.isOsfEnabled() && page.alertsEnabled) {
            // The reference price falls back to "1" when openPrice is null, and the last price
            // does the same when the cache lacks key I_E3.
            String refPrice = "1";

            if (page.conditions[position].openPrice != null) {
                refPrice = page.conditions[position].openPrice;
            }

            String lastPrice = "1";

            if (page.conditions[position].cache.containsKey("I_E3")) {
                lastPrice = (String) page.conditions[position].cache.get("I_E3");
            }

            msg = RequestBuilder.getInstance().buildOsfAlertSetting("", page.conditions[position].code,
                    page.mobileInfo.getProdId(2),
                    "",
                    "",
                    lastPrice,
                    refPrice);

            server = Server.OSFQUERY;
        } else if (StockInfo.isOsfStock(page.conditions[position])) {
            // No request is sent on this path, so disconnect follows the sendRequest above
            // directly, where a callback would otherwise call it.
            page.host.disconnect();

            // do nothing since osf isn't supported.
            return;
        } else {
            msg = RequestBuilder.getInstance().buildAlertSetting("", page.conditions[position].code,
                    page.mobileInfo.getProdId(2),
                    "",
                    "");

            server = Server.QUERY;
        }

        // StockInfoCallback refreshes the page on success or shows a message.
        page.host.requestDataFull(new StockInfoCallback(this),
                msg,
                "STK",
                100000,
                server);
    }

    /**
     * When built by QuoteHandler this is the same array the page holds as conditionItems; getView
     * indexes it by position.
     */
    private StockRow[] rows;
    /**
     * Used only to inflate the row views.
     */
    private Context context;
}
