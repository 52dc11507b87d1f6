/*
 * Button handler that looks up "LOGIN_OPEN_URL" and opens the first URL in it through the helper's
 * openUrl.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class OpenLoginUrlListener implements DialogInterface.OnClickListener
{
    final NotificationDialogClickListener outer;

    OpenLoginUrlListener(NotificationDialogClickListener dialog)
    {
        outer = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The resource must be a non-empty String[]; anything else fails at the cast or at index
        // 0.
        String[] urls = (String[])outer.helper.loginHelper.lookupResource("LOGIN_OPEN_URL");

        outer.helper.openUrl(urls[0]);
    }
}
