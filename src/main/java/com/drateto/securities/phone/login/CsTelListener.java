/*
 * Click handler that passes the CSTel key to the login helper's callPhone.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class CsTelListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    CsTelListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.loginHelper.callPhone("CSTel");
    }
}
