/*
 * Dialog button listener that places a call to the stored number by starting an ACTION_CALL intent
 * with a "tel:" URI through the controller's activity. ACTION_CALL dials directly and needs the
 * CALL_PHONE permission.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {

    final MiddleController owner;
    final String phoneNumber;

    CallClickListener(MiddleController controller, String phoneNumber) {
        this.owner = controller;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.getActivity().startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber)));
    }
}
