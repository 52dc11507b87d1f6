/*
 * Carries presenter results to the Looper of the thread that built this handler. Message 2 carries
 * a String array, which goes with code 100107 and the presenter's quote view to the app frame's
 * onCompleteWithData. Message 3 carries an error text that is shown as a dialog. Other codes are
 * ignored.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class PrefectureMessageHandler extends Handler {
    final SubscriptionActionHandler presenter;

    PrefectureMessageHandler(SubscriptionActionHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // The cast throws ClassCastException if obj is not a String array.
                String[] payload = (String[]) message.obj;
                presenter.appFrame.onCompleteWithData(100107, null, payload, presenter.quoteView);
                break;
            case 3:
                String errorMsg = (String) message.obj;
                DialogHelper.showMessage(presenter.context, errorMsg);
                break;
            default:
                break;
        }
    }
}
