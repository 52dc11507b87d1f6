/*
 * Applies query results for the prefecture view on the handler's thread. Message 0 refreshes the
 * list. If items exist, it asks for quotes on all their codes in one comma-separated request;
 * otherwise it disconnects. Messages 0 and 1 then enable the settings button. Message 2 shows the
 * error text and returns early, so the button stays disabled.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.QueryOption;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.ArrayList;

class PrefectureUpdateHandler extends Handler {
    final SubscriptionPrefectureView owner;

    PrefectureUpdateHandler(SubscriptionPrefectureView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                owner.adapter.notifyDataSetChanged();
                QueryOption data = owner.adapter.getSubscriptionList();
                ArrayList items = null;
                if (data != null) {
                    items = data.items;
                }

                // A null query result and an empty item list both take the disconnect branch.
                if ((items != null) && (!items.isEmpty())) {
                    int itemCount = items.size();
                    StringBuilder codeStr = new StringBuilder();
                    for (int i = 0; i < itemCount; i++) {
                        QuoteItem item = (QuoteItem) items.get(i);
                        codeStr.append(item.code).append(",");
                    }
                    // Drops the trailing comma, which is safe because the list is non-empty here.
                    // Example: codes 2330 and 2317 give "2330,2317".
                    codeStr.deleteCharAt(codeStr.length() - 1);
                    owner.parent.requestDataFull(owner,
                            RequestBuilder.getInstance().build(codeStr.toString()),
                            "STK", 100000, NetworkHandle.Server.QUERY);
                } else {
                    owner.parent.disconnect();
                }
            // Case 0 has no break and falls into case 1, so both reach the line that enables the
            // settings button. Cases 2 and default return before it.
            case 1:
                break;
            case 2:
                String errorMessage = (String) message.obj;
                DialogHelper.showMessage(owner.parent.getActivity(), errorMessage);
                return;
            default:
                return;
        }
        owner.settingsButton.setEnabled(true);
    }
}
