/*
 * Applies a query reply on the handler's thread. On success it stores the result page in
 * ProductChoiceView, works out pageEnd and the two paging flags, rebuilds the views and
 * disconnects. A loginFlagG of zero or less clears state and shows a no-match prompt. A non-zero
 * server or error code shows packet.errorText, and an exception during the update shows a general
 * data error.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class ResultHandler extends Handler {
    final ProductChoiceView owner;

    ResultHandler(ProductChoiceView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        NetworkPacket packet = (NetworkPacket)message.obj;
        if(packet.serverCode == 0) {
            if(packet.errorCode == 0) {
                try {
                    if(packet.loginFlagG > 0) {
                        this.owner.references = packet.stocks;
                        this.owner.pageItemCount = this.owner.references.length;
                        // loginFlagF is stored as the total match count across all pages.
                        this.owner.totalCount = packet.loginFlagF;
                        // pageEnd is min(pageStart + items, totalCount). With pageStart 20, 10
                        // items and total 25 it is 25, so only the previous-page flag is set.
                        this.owner.pageEnd = this.owner.pageStart + this.owner.pageItemCount > this.owner.totalCount?this.owner.totalCount:this.owner.pageStart + this.owner.pageItemCount;
                        this.owner.pageFlag[0] = false;
                        this.owner.pageFlag[1] = false;
                        if(this.owner.pageStart > 0) {
                            this.owner.pageFlag[0] = true;
                        }

                        if(this.owner.pageEnd < this.owner.totalCount) {
                            this.owner.pageFlag[1] = true;
                        }
                    } else {
                        // With no match, the state is cleared but searchMode stays on, so the
                        // rebuild below shows an empty content area.
                        this.owner.resetState();
                        this.owner.host.sendRequestWithCode(this.owner.systemMessage.getMessage("NO_MATCH_PRODUCT"), 1);
                    }

                    // Runs for both a result page and a no-match reply.
                    this.owner.recreateConnections();
                    this.owner.host.disconnect();
                } catch (Exception e) {
                    this.owner.host.showMessage(3, this.owner.systemMessage.getMessage("GET_DATA_ERROR"));
                }
            } else {
                this.owner.host.showMessage(3, packet.errorText);
            }
        } else {
            this.owner.host.showMessage(3, packet.errorText);
        }

    }
}
