/*
 * Close-button handler for the password-rule dialog that dismisses it, keeping a reference to the
 * listener that created it.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class PasswordRuleCloseListener implements DialogInterface.OnClickListener
{
    final PasswordRuleClickListener instance;
    
    PasswordRuleCloseListener(final PasswordRuleClickListener instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
