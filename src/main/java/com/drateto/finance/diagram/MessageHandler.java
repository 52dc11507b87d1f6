/*
 * Android handler for a diagram page: message code 0 rebuilds the page's connections and
 * re-requests its stock, and any other code is ignored.
 */
package com.drateto.finance.diagram;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler
{
    final RealTimeDiagramPage panel;

    MessageHandler(RealTimeDiagramPage panel)
    {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg )
    {
        // Message 0: reconnect and request the current stock again
        if( msg.what == 0 )
        {
            panel.recreateConnections();
            this.panel.activity.disconnect();
            // The update key is the stock id with "00" appended.
            panel.activity.sendUpdate(panel.stockId+"00", false);
        }
    }
}
