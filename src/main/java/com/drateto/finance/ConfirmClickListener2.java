/*
 * Sends the entered confirmation code. It checks the length, locks the code input, picks the
 * account id, reads the cached GSN and stock-list strings for that product and account, and
 * requests "AUTH" on the QUERY server. ConfirmCallback handles the reply.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class ConfirmClickListener2 implements View.OnClickListener {

    final MobileAuthPage owner;
    final SystemMessage message;

    ConfirmClickListener2(MobileAuthPage MobileAuthPageParam, SystemMessage systemMessage) {
        this.owner = MobileAuthPageParam;
        this.message = systemMessage;
    }

    @Override
    public void onClick(View v) {
        owner.owner.hideKeyboard(v);

        String confirmCode = owner.confirmInput.getText().toString();
        // Codes shorter than 4 characters are rejected before anything is locked or sent. There is
        // no upper limit here, and digits-only is enforced while typing by ConfirmCodeWatcher.
        if (confirmCode.length() < 4) {
            owner.owner.sendObject(7, "認證碼輸入長度有誤!");
            return;
        }

        // The input is locked before sending so a second click cannot send again. ConfirmCallback
        // unlocks it with message 4 on failure.
        owner.handler.sendEmptyMessage(3);

        ValueFormatter temp = ValueFormatter.getInstance();
        MobileInfo info = MobileInfo.getInstance();
        String accountId;
        // pollingInterval 100004, or a trial device with pollingInterval 100001, uses getUnique(2)
        // as the account id. Every other case uses the controller's account name; for example,
        // 100001 on a non-trial device goes to getAccountName().
        if ((AppInfo.pollingInterval == 100004) ||
                ((true == info.isTrail()) && (AppInfo.pollingInterval == 100001))) {
            accountId = info.getUnique(2);
        } else {
            accountId = owner.owner.getAccountName();
        }
        String gsn = "";
        String stk = "";
        // A missing cache entry (null) or an empty decoded string both leave gsn as "".
        byte[] gsnByte = temp.loadCacheBytes("GSN_" + info.getProdId(2) + "_" + accountId,
                owner.context);
        if (gsnByte != null) {
            String bytesData = temp.bytesToString(gsnByte);
            if (!bytesData.equals("")) {
                gsn = bytesData;
            } else {
                gsn = "";
            }
        }

        // Same rule for the stock list under "LIST_STK_" + product + "_" + accountId: missing or
        // empty leaves stk as "".
        byte[] stkBytes = temp.loadCacheBytes("LIST_STK_" + info.getProdId(2) + "_" + accountId,
                owner.context);
        if (stkBytes != null) {
            String bytesData = temp.bytesToString(stkBytes);
            if (!bytesData.equals("")) {
                stk = bytesData;
            } else {
                stk = "";
            }
        }

        // The phone number is read from the input again here. The callback gets the same accountId
        // so its cache write matches the key read above.
        owner.owner.requestDataFull(new ConfirmCallback(this, accountId), RequestBuilder
                .getInstance().buildConfirmRequest(
                        confirmCode, MobileInfo.getInstance().getUnique(1),
                        owner.mobileInput.getText().toString(), gsn, stk),
                "AUTH", 100000,
                NetworkHandle.Server.QUERY);
    }
}
