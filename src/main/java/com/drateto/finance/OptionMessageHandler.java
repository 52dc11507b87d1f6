/*
 * Dispatches numbered messages to the owning detail view on the handler's thread. Row updates
 * (codes 1 and 2) chain into message 4, which syncs scrolling and refreshes only when requested is
 * set and refreshPending is not.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

class OptionMessageHandler extends Handler {
    final ProductDetailView owner;

    OptionMessageHandler(ProductDetailView detailView) {
        this.owner = detailView;
    }

    /**
     * Message codes: 0 rebuilds connections, 1 and 2 update a row, 3 reloads, 4 syncs and
     * refreshes, 5 shows or hides the highlight label.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.owner.recreateConnections();
                return;
            case 1:
                // Senders of messages 1 and 2 must put an Integer in obj, because any other type
                // throws ClassCastException on this cast.
                this.owner.updateRow(true, (Integer) message.obj);
                sendEmptyMessage(4);
                return;
            case 2:
                this.owner.updateRow(false, (Integer) message.obj);
                sendEmptyMessage(4);
                return;
            case 3:
                // The chart may be null, in which case only the selection is refreshed.
                if (this.owner.chart != null) {
                    this.owner.chart.refresh();
                }
                this.owner.refreshSelection();
                return;
            case 4:
                if (!this.owner.refreshPending && this.owner.requested) {
                    this.owner.syncScroll();
                    this.owner.refreshIfEnabled();
                    return;
                }
                return;
            case 5:
                this.owner.setCallPutVisible(this.owner.isHighlight);
                return;
            default:
                return;
        }
    }
}
