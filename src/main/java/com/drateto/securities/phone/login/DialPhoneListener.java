/*
 * Opens the dialer with the stored phone number after stripping hyphens and parentheses.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper instance;
    final String phone;
    
    DialPhoneListener(final LoginDialogHelper instance, final String phone) {
        this.instance = instance;
        this.phone = phone;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // For example, (12)345-678 becomes tel:12345678; ACTION_DIAL only prefills the dialer and
        // does not place the call.
        final Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phone.replaceAll("-", "").replace("(", "").replace(")", "")));
        this.instance.activity.startActivity(intent);
    }
}
