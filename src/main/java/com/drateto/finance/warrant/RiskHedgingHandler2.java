/*
 * Applies page updates for network replies that RiskHedgingPage.onPacketReceived sorts by message
 * code: 0 for a finished hedging query, 1 for an item name lookup and 2 for error text. As a
 * Handler it runs these changes on the thread whose looper it was created with, not on the thread
 * that called onPacketReceived.
 */
package com.drateto.finance.warrant;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class RiskHedgingHandler2 extends Handler {
    final RiskHedgingPage page;

    RiskHedgingHandler2(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void handleMessage(Message msg) {
        NetworkPacket networkpacket = (NetworkPacket) msg.obj;
        switch (msg.what) {
            case 0:
                // A loginFlagG of zero or less means there is nothing to show, so only a message
                // appears.
                if (networkpacket.loginFlagG <= 0) {
                    DialogHelper.showMessage(page.activity, page.systemMessage.getMessage("RISK_HEDGING_NO_DATA"));
                } else if (page.queryTask == null) {
                    page.queryTask = new RiskHedgingView(page.host,
                            page.itemIdInput.getText().toString(),
                            String.valueOf(page.strategyOption),
                            String.valueOf(page.dateIndex),
                            String.valueOf(page.tradeUnitIndex),
                            page.itemUnitInput.getText().toString(),
                            networkpacket.records,
                            networkpacket.loginFlagG);
                    page.queryTask.refresh();
                }
                break;
            case 1:
                if (networkpacket.stocks[0] != null) {
                    // The name is shown only when the first stock has no source; otherwise the
                    // name field is blanked.
                    if (networkpacket.stocks[0].source == null) {
                        page.itemNameText.setText(networkpacket.stocks[0].name);
                    } else {
                        page.itemNameText.setText("");
                    }
                }
                break;
            case 2:
                DialogHelper.showMessage(page.host.getActivity(), networkpacket.errorText);
                break;
            default:
                break;
        }
    }
}
