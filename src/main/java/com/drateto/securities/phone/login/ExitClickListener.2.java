package com.drateto.securities.phone.login;

import android.view.View;

class ExitClickListener implements View.OnClickListener
{
    final LoginDialogHelper outer;

    ExitClickListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(View v)
    {
        // Only mode 0 chooses between the exit prompt and success. In every mode the dialog is
        // dismissed if it exists.
        if (outer.loginMode == 0)
        {
            if (!outer.accInfo.isMultiSecuritiesFlag())
                outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.accInfo.getMessage("LOGIN_EXIT"));
            else
                outer.onLoginSuccess();
        }
        if (outer.loginDialog != null)
            outer.loginDialog.dismiss();
    }
}
