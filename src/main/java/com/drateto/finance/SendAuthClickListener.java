package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SendAuthClickListener implements View.OnClickListener {

    final MobileAuthPage owner;
    final SystemMessage message;

    SendAuthClickListener(MobileAuthPage mobileauthpage, SystemMessage systemMessage) {
        this.owner = mobileauthpage;
        this.message = systemMessage;
    }

    @Override
    public void onClick(View v) {
        owner.owner.hideKeyboard(v);
        String phone = owner.mobileInput.getText().toString();
        // Accepts 10 to 20 characters inclusive: 9 digits are rejected and 10 are accepted. Length
        // is checked before format, so a wrong-length input gets the length message.
        if ((phone.length() < 10) || (phone.length() > 20)) {
            owner.owner.sendObject(7, "行動電話號碼輸入長度有誤!");
            return;
        }

        if (!phone.matches("[0-9]+")) {
            owner.owner.sendObject(7, "行動電話號碼輸入格式有誤,請參考範例說明!");
            return;
        }

        // The phone input is locked before sending. AuthCallback unlocks it with message 2 on
        // failure and leaves it locked on success.
        owner.handler.sendEmptyMessage(1);

        RequestBuilder temp = RequestBuilder.getInstance();

        // The request carries the app name string, unique id 1 and the phone number, and is sent
        // as "AUTH" to the QUERY server.
        owner.owner.requestDataFull(new AuthCallback(this), temp.buildSendAuthRequest(owner
                .context.getString(com.drateto.resources.StringResources.app_name),
                MobileInfo.getInstance().getUnique(1), phone), "AUTH", 100000,
                NetworkHandle.Server.QUERY);
    }
}
