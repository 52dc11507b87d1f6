/*
 * Click handler that passes the helper's loginConfig to loginHelper.showInfo and changes nothing
 * else.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class InfoClickListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    InfoClickListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.loginHelper.showInfo(this.instance.loginConfig);
    }
}
