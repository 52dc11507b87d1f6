/*
 * Processes each packet that ProductOrderController posts from onPacketReceived, on the thread of
 * the handler's looper. It first disconnects the host and then picks a branch. Error replies roll
 * back any pending custom-list add and show the error. A diagnose query passes the first stock to
 * the host, and an order query opens the order screen. Any other reply is treated as the answer to
 * adding a stock to a group. Both query flags are cleared at the end, so each flag covers one
 * reply.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.utility.DratetoActivity;

class OrderResponseHandler extends Handler {
    final ProductOrderController owner;

    OrderResponseHandler(ProductOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        owner.host.disconnect();
        NetworkPacket packet = (NetworkPacket) message.obj;
        // Both failure checks call refreshCustomList before showing the message. That call skips
        // the rollback while a diagnose or order query is flagged.
        if (packet.serverCode != 0) {
            owner.refreshCustomList();
            DialogHelper.showMessage(owner.host.getActivity(),
                    packet.errorText);
        } else if (packet.errorCode != 0) {
            owner.refreshCustomList();
            DialogHelper.showMessage(owner.host.getActivity(),
                    packet.errorText);
        } else if (true == owner.isDiagnoseQuery) {
            if (packet.stocks != null
                    && packet.stocks[0] != null) {
                // The values stored by the query listener go to setExtras before the host receives
                // the first returned stock.
                owner.host.setExtras(owner.selectedValues);
                owner.host.onCompleteWithData(100050,
                        packet.stocks[0], null,
                        owner.requestSender);
            } else {
                DialogHelper.showMessage((owner.host.getActivity()),
                        "資料處理異常，無法取得診斷資料。");
            }
        } else if (true == owner.isOrderQuery) {
            // The first returned stock is passed on together with the orderType that the buy or
            // sell listener stored, "B" or "S".
            if (packet.stocks != null
                    && packet.stocks[0] != null) {
                StockInfo stockInfo;
                stockInfo = packet.stocks[0];
                ((Middle) owner.host).showOrderWithFlag(stockInfo, owner.orderType, false);
            } else {
                DialogHelper.showMessage((owner.host.getActivity()),
                        "取得報價資料有誤，無法下單。");
            }
        } else {
            // Add-to-group reply. The token made in GroupItemClickListener3 is recorded through
            // updateGsn, and a completion message is shown.
            CustomListManagement
                    .getInstance(owner.host)
                    .updateGsn(owner.accountToken);
            owner.host.sendRequestWithCode(owner.systemMessage.getMessage("ADD_CUSTOMER_COMPLETE"), 0);
            CustomListGroup group = CustomListManagement
                    .getInstance(owner.host).getItem(owner.groupId);
            // Only securities groups store the stock's code and market type and sync the list
            // through the activity. Every group then ends its pending add with clearTransaction.
            if (group.isSecurities()) {
                if (packet.stocks != null
                        && packet.stocks[0] != null) {
                    owner.accountHelper.putCustomValue(group,
                            packet.stocks[0].code,
                            packet.stocks[0].marketType);
                }

                ((DratetoActivity) owner.host.getActivity()).syncCustomList(0,
                        owner.groupId, null);
            }

            group.clearTransaction();
        }

        // Reset after every branch, error replies included.
        owner.isDiagnoseQuery = false;
        owner.isOrderQuery = false;
    }
}
