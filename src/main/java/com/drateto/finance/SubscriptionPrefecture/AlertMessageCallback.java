/*
 * Handles the messages posted to the detail page's handler, so network results are applied on that
 * handler's thread. Message 0 finishes loading: it labels the alert items, marks the alerts
 * already on for this stock in both the editable bundle and the baseline bundle, redraws the list
 * and drops the connection. Messages 1 and 2 swap the image on the ImageView carried in msg.obj.
 * Message 3 drops the connection, toasts the text in msg.obj and reports completion to the host
 * with 100196.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.network.object.FunctionCodes;
import com.drateto.finance.phone.network.object.LoginInfo;
import com.drateto.resources.DrawableIds;

import java.util.ArrayList;

class AlertMessageCallback implements Handler.Callback {

    final SubscriptionDetailPage owner;

    AlertMessageCallback(SubscriptionDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {

        boolean isHandled = false;

        int index   = 0;

        switch (msg.what) {
            case 0:
                // Item i of alertSettings.list receives productLabels[i] for i from 0 to type - 1;
                // for example, type 3 gives the first three items the first three labels.
                if(owner.alertSettings != null) {
                    int productTypeNum = owner.alertSettings.type;
                    for (index = 0; index < productTypeNum; index++) {
                        ((LoginInfo) owner.alertSettings.list.get(index)).userId = owner.productLabels[index];
                    }
                }

                if (owner.stockAlertInfo != null) {
                    if (owner.stockAlertInfo.rows != null) {
                        int rowsSize = owner.stockAlertInfo.rows.size();
                        for (int i = 0; i < rowsSize; i++) {
                            int rowsArraySize = ((ArrayList) owner.stockAlertInfo.rows.get(i)).size();
                            for (int j = 0; j < rowsArraySize; j++) {
                                // A row cell counts only when its functionId equals this page's
                                // stock code and its clientId is not "0". Its account string is
                                // then used as the bundle key.
                                if (owner.stockCode.equals(((FunctionCodes) ((ArrayList) owner.stockAlertInfo.rows.get(i)).get(j)).functionId)) {
                                    if (!((FunctionCodes) ((ArrayList) owner.stockAlertInfo.rows.get(i)).get(j)).clientId.equals("0")) {
                                        // Writing true to both bundles makes the baseline match
                                        // the edit state, so handleTouch sees no change until the
                                        // user toggles something.
                                        owner.alertSettings.extras.putBoolean(((FunctionCodes) ((ArrayList) owner.stockAlertInfo.rows.get(i)).get(j)).account, true);
                                        owner.originalSettings.putBoolean(((FunctionCodes) ((ArrayList) owner.stockAlertInfo.rows.get(i)).get(j)).account, true);
                                    }
                                }
                            }
                        }
                    }
                }

                // Redraws so the list shows the new labels and checked states before the
                // connection is dropped.
                owner.listAdapter.notifyDataSetChanged();

                owner.pageHost.disconnect();

                isHandled = true;
                break;

            case 1:
                ((ImageView)msg.obj).setImageResource(DrawableIds.btn_menu_alert_setting_pressed_v2);
                isHandled = true;
                break;

            case 2:
                ((ImageView)msg.obj).setImageResource(DrawableIds.action_bar_alert_v2);
                isHandled = true;
                break;

            case 3:
                owner.pageHost.disconnect();
                String message = (String)msg.obj;
                Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
                owner.pageHost.onComplete(100196, (PageView) null);
                isHandled = true;
                break;
        }

        return isHandled;
    }
}
