/*
 * Applies network and catalog results to a ButtonList. A message with what 0 carries a
 * NetworkPacket, handled according to list.loadState: state 0 forwards the first stock to the
 * controller, and state 1 loads one page of search results. A message with what 1 applies the
 * catalog list, and what 2 rebuilds connections. Every message, whatever its what value, ends with
 * controller.disconnect().
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ButtonListHandler extends Handler {

    final ButtonList list;

    ButtonListHandler(ButtonList list){
        this.list =list;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            NetworkPacket packet = (NetworkPacket) msg.obj;
            if (this.list.loadState == 0) {
                this.list.controller.onCompleteWithData(100024, packet.stocks == null ? null : packet.stocks[0], null, this.list);
            } else if (this.list.loadState == 1) {
                int i;
                // A positive loginFlagG counts as a hit. The packet's stocks replace stockItems,
                // and loginFlagF becomes totalCount.
                if (packet.loginFlagG > 0) {
                    this.list.stockItems = packet.stocks;
                    this.list.itemCount = this.list.stockItems.length;
                    this.list.totalCount = packet.loginFlagF;
                    ButtonList buttonList = this.list;
                    // pageCursor is the end of this page, clamped to totalCount; e.g. pageStart
                    // 20, 10 items and total 25 give 25 rather than 30.
                    int pageEnd = this.list.pageStart + this.list.itemCount > this.list.totalCount ? this.list.totalCount : this.list.pageStart + this.list.itemCount;
                    buttonList.pageCursor = pageEnd;
                    // pageFlags[0] marks a previous page (pageStart > 0) and pageFlags[1] a next
                    // page (pageCursor < totalCount). PagedListAdapter adds a navigation row for
                    // each flag that is set.
                    this.list.pageFlags[0] = false;
                    this.list.pageFlags[1] = false;
                    if (this.list.pageStart > 0) {
                        this.list.pageFlags[0] = true;
                    }
                    if (this.list.pageCursor < this.list.totalCount) {
                        this.list.pageFlags[1] = true;
                    }
                    this.list.columnCount = 3;
                    // codes and names are rebuilt at itemCount, so both stay index-aligned with
                    // stockItems.
                    this.list.names = new String[this.list.itemCount];
                    this.list.codes = new String[this.list.itemCount];
                    for (i = 0; i < this.list.itemCount; i++) {
                        ButtonList buttonList2 = this.list;
                        StockInfo[] stockItemArr = this.list.stockItems;
                        buttonList2.codes[i] = stockItemArr[i].code;
                        buttonList2 = this.list;
                        stockItemArr = this.list.stockItems;
                        buttonList2.names[i] = stockItemArr[i].name;
                    }
                } else {
                    // With no hit, the search is reset and the controller is sent the no-match
                    // message with code 1.
                    this.list.resetSearch();
                    this.list.controller.sendRequestWithCode(this.list.systemMessage.getMessage("NO_MATCH_PRODUCT"), 1);
                }
                // Both the hit and no-hit paths clear loading and recreate connections before the
                // final disconnect.
                this.list.loading = false;
                this.list.recreateConnections();
            }
        } else if (msg.what == 1) {
            this.list.applyCatalogList();
        } else if (msg.what == 2) {
            this.list.recreateConnections();
        }
        this.list.controller.disconnect();
    }

}
