/*
 * Turns a stock lookup reply into either an order dialog or a message box. Only messages with what
 * equal to 1 are handled. They clear the owner's messageWhat, then check the server code, the
 * error code and the first returned stock in that order, and each failed check ends in a message
 * box. A usable stock opens a bottom dialog whose buttons are wired by a ProductOrderController
 * set up for the owner's mode and product type.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.widget.popup.WarrantDialog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.TPParameters;

class StockQueryHandler2 extends Handler {

    final ShowWebView owner;

    StockQueryHandler2(ShowWebView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs for every message, so obj must be a NetworkPacket or null whatever the
        // value of what.
        NetworkPacket packet = (NetworkPacket) msg.obj;

        switch (msg.what) {
            case 1:
                owner.messageWhat = 0;
                if (packet.serverCode == 0) {
                    if (packet.errorCode == 0) {
                        StockInfo result = null;

                        // Only the first stock is looked at. A null array leaves result null,
                        // which falls through to the unavailable message.
                        if (packet.stocks != null) {
                            result = packet.stocks[0];
                        }

                        // A stock is orderable only if it has no source text and both market type
                        // and exchange are set. A stock with source text shows that text as the
                        // message instead.
                        if (result != null && result.source == null
                                && result.marketType != null && result.exchange != null) {
                            String[] info = new String[]{result.code, result.name, result.marketType};
                            boolean tpOrderAllowed = ValueFormatter.isTpOrderAllowed(result);
                            // Market orders are offered exactly when TP orders are allowed for
                            // this stock.
                            boolean supportMarketOrder = tpOrderAllowed;
                            WarrantDialog dialog2 = new WarrantDialog(owner.host.getActivity()
                                    , info
                                    , supportMarketOrder, TPParameters.getInstance().getTradeList());
                            dialog2.setTextScale(owner.scale);

                            ProductOrderController orderHelper = new ProductOrderController(owner.host, owner);
                            // The mode is compared ignoring case; in LOGIN_FLOW the order
                            // controller is told it is not online.
                            if (owner.mode.equalsIgnoreCase("LOGIN_FLOW")) {
                                orderHelper.setOnline(false);
                            }

                            // Pages that don't implement IProductType default to ProductType.TW.
                            ProductType productType = owner.pageInfo instanceof IProductType
                                    ? ((IProductType) owner.pageInfo).getProductType()
                                    : ProductType.TW;

                            orderHelper.setProductType(productType);
                            orderHelper.bindDialogButtons(dialog2, result.name, result.code, result.marketType);

                            dialog2.showAtBottom();
                        } else if (result != null && result.source != null) {
                            DialogHelper.showMessage(owner.host.getActivity()
                                    , result.source);
                        } else {
                            DialogHelper.showMessage(owner.host.getActivity()
                                    , ACCInfo.getInstance().getMessage("O_STOCK_UNAVAILBLE"));
                        }
                    } else {
                        DialogHelper.showMessage(owner.host.getActivity(), packet.errorText);
                    }
                } else {
                    DialogHelper.showMessage(owner.host.getActivity(), packet.errorText);
                }

                break;

            default:
                break;
        }
    }

}
