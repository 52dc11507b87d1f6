package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.alert.AlertTable;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;

/**
 * Handler for the network responses of the alert setting page:
 * query, set and delete alerts and the stock lookup.
 */
class ResponseHandler extends Handler {

    final AlertSettingPage screen;

    ResponseHandler(AlertSettingPage page) {
        this.screen = page;
    }

    @Override
    public void handleMessage(Message msg) {
        NetworkPacket packet = (NetworkPacket) msg.obj;

        switch (msg.what) {
            case 1:
                // Query response
                screen.state = 0;
                screen.alertItems.clear();

                if (packet.serverCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showCancelableDialog(
                        screen.activity.getActivity(),
                        packet.errorText,
                        screen.systemMessage.getMessage("ALERT_SETTING_OK"),
                        new RetryDialogListener(this),
                        new DialogCancelListener(this));
                } else if (packet.errorCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showCancelableDialog(
                        screen.activity.getActivity(),
                        packet.errorText,
                        screen.systemMessage.getMessage("ALERT_SETTING_OK"),
                        new ConfirmClickListener(this),
                        new PublishCancelListener(this));
                } else {
                    // Success - parse alert items, dropping the first two fields
                    for (int i = 0; i < packet.rowList.size(); i++) {
                        String[] parts = ((String) packet.rowList.get(i)).split(String.valueOf('\u0002'));
                        String entry = "";
                        for (int j = 2; j < parts.length; j++) {
                            entry += String.valueOf('\u0002') + parts[j];
                        }
                        screen.alertItems.add(entry);
                    }

                    String programName = AlertTable.getInstance().findAlertText(
                        screen.activity.getActivity(), screen.alertItem);

                    if (programName != null) {
                        screen.loadConditionFile(programName);
                        screen.recreateConnections();
                        screen.progressDialog.dismiss();
                        screen.activity.dispatchToSubscriber(screen, screen.alertItem.code, true);
                        screen.requesting = true;
                    }
                }
                break;

            case 2:
                // Set alert response
                screen.state = 0;
                if (packet.serverCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showMessage(
                        screen.activity.getActivity(), packet.errorText);
                } else if (packet.errorCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showMessage(
                        screen.activity.getActivity(), packet.errorText);
                } else {
                    // Success - enable the "02" entry and add to the list
                    AlertManager manager = AlertManager.getInstance();
                    ArrayList<AlertItem> items = manager.getItems();

                    for (AlertItem item : items) {
                        if (item.code.equals("02")) {
                            item.enabled = true;
                            break;
                        }
                    }

                    OrderHelper.unregisterGcm(screen.activity.getActivity());
                    screen.alertItems.add(screen.selectedCode);
                    screen.selectedCode = "";
                    screen.pendingSetup = true;
                    screen.timePicked = true;
                    screen.recreateConnections();
                    screen.progressDialog.dismiss();
                }
                break;

            case 4:
                // Delete alert response
                screen.state = 0;
                if (packet.serverCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showMessage(
                        screen.activity.getActivity(), packet.errorText);
                } else if (packet.errorCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showMessage(
                        screen.activity.getActivity(), packet.errorText);
                } else {
                    if (!screen.alertItems.isEmpty()) {
                        screen.alertItems.remove(screen.pendingIndex);
                        screen.pendingIndex = -1;
                    }
                    screen.pendingLoad = true;
                    screen.timePicked = true;
                    screen.recreateConnections();
                    screen.progressDialog.dismiss();
                }
                break;

            case 5:
                // Stock lookup response
                if (packet.serverCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showCancelableDialog(
                        screen.activity.getActivity(),
                        packet.errorText,
                        screen.systemMessage.getMessage("OK"),
                        new ConfirmSendListener(this),
                        new ExitCancelListener(this));
                } else if (packet.errorCode != 0) {
                    screen.progressDialog.dismiss();
                    DialogHelper.showCancelableDialog(
                        screen.activity.getActivity(),
                        packet.errorText,
                        screen.systemMessage.getMessage("OK"),
                        new RetryPurchaseClick(this),
                        new RequestCancelListener(this));
                } else if (packet.stocks[0].source != null) {
                    screen.state = 5;
                    screen.alertItem.source = packet.stocks[0].source;
                    screen.recreateConnections();
                    screen.progressDialog.dismiss();
                } else {
                    // Success - now query the stock data
                    screen.alertItem.bidPrice = packet.stocks[0].bidPrice;
                    screen.alertItem.amount = packet.stocks[0].amount;
                    screen.alertItem.snapshot = packet.stocks[0].snapshot;

                    screen.state = 1;
                    screen.progressDialog.setMessage(
                        screen.systemMessage.getMessage("ALERT_SETTING_LOADING_GET"));

                    if (StockInfo.isOsfStock(screen.alertItem)) {
                        if (screen.osfEnabled && NetworkHandle.isOsfEnabled()) {
                            screen.activity.requestDataFull(
                                screen,
                                RequestBuilder.getInstance().queryAlerts(
                                    screen.alertItem.code,
                                    screen.mobileInfo.getProdId(2)),
                                "STK",
                                100000,
                                Server.OSFQUERY);
                        }
                    } else {
                        screen.activity.requestDataFull(
                            screen,
                            RequestBuilder.getInstance().queryAlerts(
                                screen.alertItem.code,
                                screen.mobileInfo.getProdId(2)),
                            "STK",
                            100000,
                            Server.QUERY);
                    }
                }
                break;
        }
    }
}
