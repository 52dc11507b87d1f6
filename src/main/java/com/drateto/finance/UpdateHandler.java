/*
 * Runs ExchangeView's messages on its looper: MSG_LOAD builds the views, registers pushes when
 * list push is on and starts the refresh thread, and MSG_REDRAW repaints all three views and
 * clears ratesDirty.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final com.drateto.finance.ExchangeView panel;

    UpdateHandler(com.drateto.finance.ExchangeView exchangeView) {
        panel = exchangeView;
    }

    @Override
    public void handleMessage(Message message) {
        if (com.drateto.finance.ExchangeView.MSG_LOAD == message.what) {
            panel.buildViews();
            panel.host.disconnect();

            if (panel.mobileInfo.isListPush()) {
                panel.host.sendProductData("Reg", panel.products, false);
            }

            // running must be true before the thread starts, or its loop exits at once.
            panel.running = true;

            Thread thread = new Thread(new RateRefreshTask(this));
            thread.start();
        }
        else {
            if (com.drateto.finance.ExchangeView.MSG_REDRAW == message.what) {
                // redrawScheduled stays true until the RedrawTask runs, so at most one delayed
                // redraw is pending.
                if (!com.drateto.finance.ExchangeView.redrawScheduled) {
                    com.drateto.finance.ExchangeView.redrawScheduled = true;
                    panel.handler.postDelayed(panel.redrawTask, 1500L);
                }
                panel.fixedGrid.invalidate();
                panel.scrollGrid.invalidate();
                panel.headerView.invalidate();
                panel.ratesDirty = false;
            }
        }
    }
}
