/*
 * Applies a network reply to a WarrantListPage on the handler's thread. Invalid replies show their
 * error text. Replies with warrant data are handed to the host as one stock, and the first reply
 * builds the page layout. Any other reply rebuilds the content and header in place and then
 * disconnects.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.finance.phone.network.object.NetworkPacket;

class PageResultHandler extends Handler {

    final WarrantListPage owner;

    PageResultHandler(WarrantListPage page) {
        owner = page;
    }

    @Override
    public void handleMessage(Message message) {
        NetworkPacket packet = (NetworkPacket) message.obj;
        if (owner.isValidResult(packet)) {
            // Needs a non-empty stocks array, since the first stock goes to the host with code
            // 100024. The page is marked loaded and its layout is not touched.
            if (owner.hasWarrantData(packet)) {
                owner.host.onCompleteWithData(100024, packet.stocks[0], null, owner.owner);
                owner.isLoaded = true;
                return;
            }
            // No content layout yet means the page was never built, so the whole layout is built
            // from this packet.
            if (owner.contentLayout == null) {
                owner.buildLayout(packet);
                return;
            }
            View someView = owner.buildWarrantView(packet);
            // Each container is cleared before adding, so repeated replies replace views instead
            // of stacking them.
            owner.contentLayout.removeAllViews();
            owner.contentLayout.addView(someView);
            View someView1 = owner.buildHeaderView();
            owner.headerLayout.removeAllViews();
            owner.headerLayout.addView(someView1);
            owner.host.disconnect();
        } else {
            owner.host.showMessage(3, packet.errorText);
        }
    }
}
