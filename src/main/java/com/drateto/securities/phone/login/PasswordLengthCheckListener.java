/*
 * Button handler that reads and trims the password field. When ACCInfo.LOGIN_PW_LIMIT is on, it
 * checks the length against the configured minimum and maximum and either reports an error or
 * calls performLogin. Every branch past the cooldown clears the field, so a rejected password has
 * to be typed again.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;

class PasswordLengthCheckListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper outer;
    final boolean _fastLogin;

    PasswordLengthCheckListener(LoginDialogHelper dialog, boolean fastLogin)
    {
        outer = dialog;
        _fastLogin = fastLogin;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // A click inside the cooldown changes nothing, not even lastPassword.
        if (LoginDialogHelper.isWithinCooldown()) return;
        // The trimmed value is kept on the shared helper so it outlives this call; MessageHandler
        // resets it to empty on each message.
        outer.lastPassword = outer.passwordEdit.getText().toString().trim();
        // a limit of 0 means that side of the length range is not checked
        if (ACCInfo.getInstance().LOGIN_PW_LIMIT)
        {
            int maxLength, minLength;
            minLength = ACCInfo.getInstance().LOGIN_PW_LIMIT_MIN;
            maxLength = ACCInfo.getInstance().LOGIN_PW_LIMIT_MAX;
            // Both bounds set: for example, min 6 and max 12 reject 5 and 13 characters with the
            // combined-limit message but accept 6 through 12.
            if ((minLength != 0) && (maxLength != 0)) {
                if ((outer.lastPassword.length() > maxLength) || (outer.lastPassword.length() < minLength))
                {
                    // The error is raised through showErrorMessage with the current loginMode.
                    outer.showErrorMessage(outer.loginMode, outer.accInfo.getMessage("LOGIN_PW_LIMIT_MSG"));
                    outer.passwordEdit.setText("");
                } else {
                    outer.performLogin(_fastLogin);
                    outer.passwordEdit.setText("");
                }
            } else if ((minLength == 0) && (maxLength != 0)) {
                if (outer.lastPassword.length() > maxLength)
                {
                    outer.showErrorMessage(outer.loginMode, outer.accInfo.getMessage("LOGIN_PW_LIMIT_MAX_MSG"));
                    outer.passwordEdit.setText("");
                } else {
                    outer.performLogin(_fastLogin);
                    outer.passwordEdit.setText("");
                }
            } else if ((minLength != 0) && (maxLength == 0)) {
                if (outer.lastPassword.length() < minLength)
                {
                    outer.showErrorMessage(outer.loginMode, outer.accInfo.getMessage("LOGIN_PW_LIMIT_MIN_MSG"));
                    outer.passwordEdit.setText("");
                } else {
                    outer.performLogin(_fastLogin);
                    outer.passwordEdit.setText("");
                }
            } else {
                // Both limits at 0 means the length is not checked.
                outer.performLogin(_fastLogin);
                outer.passwordEdit.setText("");
            }

        } else {
            outer.performLogin(_fastLogin);
            outer.passwordEdit.setText("");
        }
    }
}
