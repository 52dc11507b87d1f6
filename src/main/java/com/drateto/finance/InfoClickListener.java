package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.view.AuthInfoDialog;

class InfoClickListener implements View.OnClickListener {

    final MobileAuthPage owner;

    InfoClickListener(MobileAuthPage MobileAuthPageParam) {
        this.owner = MobileAuthPageParam;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every tap and shown with the tapped info view.
        AuthInfoDialog authDialog = new AuthInfoDialog(owner.context);

        authDialog.show(v);
    }
}
