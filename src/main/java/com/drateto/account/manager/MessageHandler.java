/*
 * Turns a relayed reply text into an alert dialog with a localized title and an OK button that
 * only dismisses it.
 */
package com.drateto.account.manager;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final AddMultikeyAccountPage page;

    MessageHandler(AddMultikeyAccountPage addMultikeyAccountPage) {
        page = addMultikeyAccountPage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj is the String that LoginNotification placed in the message.
        String othermsg = (String) msg.obj;
        // The host disconnects before the dialog appears.
        page.host.disconnect();

        (new AlertDialog.Builder(page.activity)).setTitle
                (page.accInfo.getMessage("MSG_NOTIFICATION")).setMessage
                (othermsg).setPositiveButton
                (page.accInfo.getMessage("OK"), new DismissClickListener(this)).show();
    }
}
