/*
 * OK-button handler for the type 5 notification. It shows the exit message dialog without checking
 * for multiple securities.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class MessageExitListener implements DialogInterface.OnClickListener
{
    final MessageHandler outer;

    MessageExitListener(MessageHandler handler)
    {
        outer = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        outer.outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.outer.accInfo.getMessage("LOGIN_EXIT"));
    }
}
