/*
 * On click, stores the service phone number as the second phone and sends the host the "CSTel"
 * message.
 */
package com.drateto.finance;

import android.view.View;

class CallTelClickListener implements View.OnClickListener {

    final TelServiceView owner;

    CallTelClickListener(TelServiceView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.mobileInfo.setTelSecond(owner.mobileInfo.getServiceTel());
        owner.host.onMessage("CSTel");
    }

}
