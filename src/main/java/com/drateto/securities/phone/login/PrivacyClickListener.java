package com.drateto.securities.phone.login;

import android.view.View;

/**
 * Shows the broker's privacy text on the login dialog.
 */
class PrivacyClickListener implements View.OnClickListener
{
    final LoginDialogHelper owner;

    PrivacyClickListener(LoginDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.loginHelper.showTextFile("privacy.txt");
    }
}
