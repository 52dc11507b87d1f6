/*
 * Runs view updates for DealVolumeView on the thread whose Looper it was created on, choosing the
 * work by message code. Code 0 asks for tick data and redraws the quote panel. Code 1 reloads the
 * panel from the current product and redraws the list. Code 2 installs a new deal list, rebuilds
 * the layout and schedules a follow-up update request.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class DealVolumeHandler extends Handler
{
    final DealVolumeView view;

    DealVolumeHandler(DealVolumeView view)
    {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            this.view.requestTicks();
            if (this.view.detailView != null)
                this.view.detailView.refresh();
        }
        else if (msg.what == 1)
        {
            if (this.view.detailView != null)
            {
                this.view.detailView.setItem(this.view.product);
                this.view.detailView.refresh();
            }
            if (this.view.adapter != null)
                this.view.adapter.notifyDataSetChanged();
        }
        else if (msg.what == 2)
        {
            String[][] rows = (String[][])msg.obj;
            int i = rows.length;
            // The list is replaced, not appended to, so any records pushed into the previous list
            // are dropped.
            this.view.dealList = new ArrayList<>();
            for (int n = 0; n < i; n++)
                this.view.dealList.add(rows[n]);
            this.view.updateTotalVolume();
            this.view.recreateConnections();
            this.view.page.disconnect();
            postDelayed(new DelayedRefreshTask(this), 200L);
        }
    }
}
