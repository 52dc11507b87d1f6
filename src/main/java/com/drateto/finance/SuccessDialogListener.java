/*
 * When the completion dialog is confirmed, shows the progress layout, starts LoginManager.init2
 * with the page's controller, reached as AuthHandler → MobileAuthPage → controller, and then
 * dismisses the dialog. setVisibility(0) is View.VISIBLE.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.drateto.login.LoginManager;

class SuccessDialogListener implements DialogInterface.OnClickListener {

    final AuthHandler owner;

    SuccessDialogListener(AuthHandler AuthHandlerParam) {
        this.owner = AuthHandlerParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((LinearLayout) owner.owner.owner
                .getActivity().findViewById(com.drateto.resources
                        .ViewIds.progress)).setVisibility(0);


        // Login starts before the dialog is dismissed, so the progress layout is already visible
        // when the dialog closes.
        new LoginManager(owner.owner.owner)
                .init2();

        dialog.dismiss();
    }
}
