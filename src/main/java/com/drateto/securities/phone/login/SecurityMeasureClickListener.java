package com.drateto.securities.phone.login;

import android.view.View;

/**
 * Shows the broker's security measures text on the login dialog.
 */
class SecurityMeasureClickListener implements View.OnClickListener
{
    final LoginDialogHelper owner;

    SecurityMeasureClickListener(LoginDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.loginHelper.showTextFile("security_measures.txt");
    }
}
