/*
 * OK button of the update dialog. It opens the version update URL with a VIEW intent and then
 * finishes the host activity, so the app closes behind the opened link.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.utility.OrderHelper;

class UpdateLinkClickListener implements DialogInterface.OnClickListener {
    final LoginMessageHandler handler;

    UpdateLinkClickListener(LoginMessageHandler context) {
        this.handler = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(OrderHelper.getVersionUpdateUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        handler.owner.context.startActivity(intent);
        handler.owner.host.getActivity().finish();
    }
}
