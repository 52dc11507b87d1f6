/*
 * Click handler that takes the first string of the LOGIN_OPEN_APP resource from the login helper
 * and passes it to confirmOpenApp; that lookup must return a String array.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class OpenAppListener2 implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    OpenAppListener2(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        final String s = ((String[])this.instance.loginHelper.lookupResource("LOGIN_OPEN_APP"))[0];
        this.instance.confirmOpenApp(s);
    }
}
