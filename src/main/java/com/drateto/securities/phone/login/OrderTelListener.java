/*
 * Click handler that passes the OrderTel key to the login helper's callPhone, the counterpart of
 * CsTelListener's CSTel key.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class OrderTelListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    OrderTelListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.loginHelper.callPhone("OrderTel");
    }
}
